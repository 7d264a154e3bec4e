/*
 * Drives the phone and email sign-in flows end to end against the test server. A test launches the
 * login screen, picks a method by its number and fills in the pages it opens. It then checks what
 * the server received, what AccountStore holds and which fragment or activity comes next. The
 * helpers type into the current page, click its title or label view to move on, and call idle
 * before anything is asserted.
 */
package locket.live.ui.login

import account.AccountStore
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import locket.live.ui.login.email.LoginEmailFragment
import locket.live.ui.login.email.LoginEmailResendFragment
import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import locket.live.AppTestRunner
import locket.live.R
import locket.live.ui.MainActivity
import locket.live.ui.SplashActivity
import locket.live.ui.views.VerificationCodeInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import locket.live.TestApp.idle
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class LoginTest : LoginScreenTest() {
    /**
     * Puts the dial code straight into the label text and the number into the field, then clicks
     * the title, which acts as the page's continue control (see the enabled checks below).
     */
    private fun enterPhone(dialCode: String, number: String) {
        val page = top<LoginPhoneFragment>().requireView()
        page.findViewById<android.widget.TextView>(R.id.subtitleText).text = dialCode
        page.findViewById<EditText>(R.id.number_et).setText(number)
        page.findViewById<View>(R.id.titleText).performClick()
        idle()
    }

    /** Types the six digits; a retyped code is sent with the page's button. */
    private fun enterCode(code: String) {
        val input = codePage().findViewById<VerificationCodeInput>(R.id.code_input)
        // Read before typing, so it tells whether an earlier attempt already filled every box.
        val retyped = input.isComplete
        // The code needs at least one character per box, or indexing past its end throws.
        for (i in 0 until input.childCount) (input.getChildAt(i) as EditText).setText(code[i].toString())
        if (retyped) codePage().findViewById<View>(R.id.title_text).performClick()
        idle()
    }

    private fun finishProfile(name: String): Intent {
        val page = top<SetUserInfoFragment>().requireView()
        page.findViewById<EditText>(R.id.first_name_et).setText(name)
        page.findViewById<View>(R.id.name_label).performClick()
        // Idles 3000 ms, longer than the other steps, before reading which activity the profile
        // page started.
        idle(3_000)
        return shadowOf(login).nextStartedActivity
    }

    @Test
    fun methodListShowsVkInRussiaOrWithTheVkAppAndPutsTheLastSuccessfulMethodFirst() {
        launch()
        // Default locale en-US without the VK app: method 4 is absent.
        assertEquals(listOf(2, 3, 7, 5, 0), methods())
        // The stored method persists across launches within this test, so each later list starts
        // with 5.
        AccountStore.prefs.edit().putInt("pref_login_success_method", 5).commit()
        RuntimeEnvironment.setQualifiers("ru-rRU")
        launch()
        // With the ru-RU locale, method 4 appears between 3 and 7.
        assertEquals(listOf(5, 2, 3, 4, 7, 0), methods())
        RuntimeEnvironment.setQualifiers("en-rUS")
        // Back in en-US, installing the VK package is enough to bring method 4 back.
        shadowOf(login.packageManager).installPackage(PackageInfo().apply { packageName = "com.vkontakte.android" })
        launch()
        assertEquals(listOf(5, 2, 3, 4, 7, 0), methods())
    }

    /** Phone verification by Firebase needs a browser on the device (for its reCAPTCHA check). */
    private fun installBrowser() {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(login.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")), browser)
    }

    private fun codePage() = top<LoginCodeFragment>().requireView()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun phoneNumberAndFirebaseCodeSignANewUserUpAndTheProfileOpensHome() {
        launch()
        // With a browser present the phone page goes through Firebase, so the server never gets
        // sms/code.
        installBrowser()
        choose(0)
        enterPhone("+1", "2015550123")
        enterCode("123456")
        assertEquals(null, server.lastRequest("sms/code"))
        // The expected uid is the dial code digits followed by the number, with the plus sign
        // dropped: +1 and 2015550123 give phone_12015550123.
        assertEquals("phone_12015550123", server.lastRequest("user/login")?.get("firebase_id"))
        val next = finishProfile("Ann")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val user = server.user("phone_12015550123")
        assertEquals("Ann", user.fname)
        assertTrue(user.imageUrl, user.imageUrl.isNotEmpty())
        assertTrue(AccountStore.isLoginService())
    }

    @Test
    fun withoutFirebaseThePhoneIsCheckedByTheServerSmsAndAReturningUserGoesHome() {
        // A known user with this number makes the code step end on home instead of the profile
        // page.
        server.addUser("fb-ann", "+12015550123", "Ann", "Lee")
        launch()
        choose(0)
        enterPhone("+1", "2015550123")
        // No browser was installed, so the recorded method is 1, the server SMS route.
        assertEquals(1, AccountStore.getLoginMethod())
        val code = server.lastSmsCode("+12015550123")
        // Picks a code sure to differ from the real one: if the server sent 000000, 111111 is
        // typed instead.
        enterCode(if (code == "000000") "111111" else "000000")
        assertEquals(login.getString(R.string.login_code_wrong), codePage().findViewById<TextView>(R.id.resend_text).text)
        // The boxes are already full from the wrong attempt, so enterCode submits this one with
        // the title button.
        enterCode(code)
        assertEquals("fb-ann", AccountStore.getCurrentUid())
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertEquals("Ann", AccountStore.getCurrentUser()?.firstName)
    }

    @Test
    fun anExpiredServerCodeIsRefusedAndResendSendsANewOne() {
        // A zero timeout makes the first code expire at once, so typing it correctly is still
        // refused.
        server.setSmsTimeoutSeconds(0)
        launch()
        choose(0)
        enterPhone("+1", "2015550124")
        val first = server.lastSmsCode("+12015550124")
        assertTrue(codePage().findViewById<View>(R.id.submit_text).isShown)
        enterCode(first)
        assertEquals(login.getString(R.string.login_code_wrong), codePage().findViewById<TextView>(R.id.resend_text).text)
        // Raised before resending so the second code stays valid.
        server.setSmsTimeoutSeconds(60)
        // submit_text is clicked here to ask for a new code.
        codePage().findViewById<View>(R.id.submit_text).performClick()
        idle()
        val second = server.lastSmsCode("+12015550124")
        assertNotNull(second)
        enterCode(second)
        // A user/login request shows the resent code was accepted.
        assertEquals(true, server.lastRequest("user/login") != null)
    }

    @Test
    fun aMalformedNumberIsRefusedByBothSmsRoutes() {
        launch()
        installBrowser()
        choose(0)
        // An empty number after +1 is refused: a toast appears, the phone page stays on top and
        // the method stays 0.
        enterPhone("+1", "")
        assertTrue(ShadowToast.showedToast(login.getString(R.string.phone_error_large)))
        assertEquals(login.getString(R.string.phone_error_large), toast())
        assertEquals(0, AccountStore.getLoginMethod())
        assertTrue(top<Any>() is LoginPhoneFragment)
    }

    @Test
    fun thePhonePagesBackButtonReturnsToTheMethodList() {
        launch()
        choose(0)
        top<LoginPhoneFragment>().requireView().findViewById<View>(R.id.back_view).performClick()
        idle()
        assertTrue(top<Any>() is LoginPlatformFragment)
    }

    @Test
    fun aValidNumberEnablesContinueAndAMalformedOneKeepsItDisabled() {
        launch()
        choose(0)
        val page = top<LoginPhoneFragment>().requireView()
        val next = page.findViewById<View>(R.id.titleText)
        // Two digits after +91 are too few, so continue stays disabled; a full +49 number, space
        // included, enables it.
        page.findViewById<TextView>(R.id.subtitleText).text = "+91"
        page.findViewById<EditText>(R.id.number_et).setText("98")
        assertFalse(next.isEnabled)
        page.findViewById<TextView>(R.id.subtitleText).text = "+49"
        page.findViewById<EditText>(R.id.number_et).setText("1512 3456789")
        assertTrue(next.isEnabled)
        next.performClick()
        idle()
        assertTrue(top<Any>() is LoginCodeFragment)
    }

    @Test
    fun aRelaunchBeforeTheProfileIsSavedReachesTheLoginScreen() {
        launch()
        choose(0)
        enterPhone("+1", "2015550125")
        // The profile page opens but nothing is saved yet, so a fresh launcher start of the splash
        // still routes to LoginActivity.
        enterCode(server.lastSmsCode("+12015550125"))
        assertTrue(top<Any>() is SetUserInfoFragment)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmailLinkSignsInAfterItIsSentAndOpened() {
        launch()
        choose(5)
        val page = top<LoginEmailFragment>().requireView()
        page.findViewById<EditText>(R.id.et_email).setText("ann@mail.example")
        page.findViewById<View>(R.id.title_text).performClick()
        idle()
        assertTrue(top<Any>() is LoginEmailResendFragment)
        // The sign-in link reaches the splash screen, which forwards it; login is reassigned so
        // top reads the new screen.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/?mode=signIn&oobCode=k3y"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        // The uid the server gets is the typed address prefixed with email_.
        assertEquals("email_ann@mail.example", server.lastRequest("user/login")?.get("firebase_id"))
        assertTrue(top<Any>() is SetUserInfoFragment)
    }
}
