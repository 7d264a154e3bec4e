/*
 * Checks the ways a signed-in phone account ends: signing out from the Me tab, the server holding
 * another device's token, and an expired session. Each of these must leave the app on
 * LoginActivity with the account, the Firebase user and the login method cleared. Another test
 * checks that a new FCM token reaches the server. Each test starts with Ann signed in through
 * TestApp, confirms dialogs with their positive button, then idles so the sign-out work completes
 * before the checks run.
 */
package locket.live.account

import account.AccountStore
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import locket.live.AppTestRunner
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import locket.live.core.MyFirebaseMessagingService
import locket.live.ui.dialog.LoginExpiredDialog
import locket.live.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocketServer

@RunWith(AppTestRunner::class)
class AccountTest {
    private lateinit var server: LocketServer

    /** An account signed in by phone (method 0) as the login screen leaves it. */
    @Before
    fun signIn() {
        server = TestApp.signIn()
        AccountStore.setLoginMethod(0)
    }

    private fun newToken(token: String) {
        // Builds and creates the messaging service as the system would, then calls onNewToken
        // directly; the idle lets the token upload finish.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken(token)
        idle(1_000)
    }

    private fun assertSignedOutTo(next: Intent?) {
        // next is the intent the screen started; if it is missing the check fails here, since null
        // never equals the class name.
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertEquals("", AccountStore.getCurrentUid())
        assertNull(FirebaseAuth.getInstance().currentUser)
        // With a default of -1, the expected 0 means the key must be present and hold 0.
        assertEquals(0, AccountStore.prefs.getInt("pref_login_success_method", -1))
    }

    @Test
    fun signOutFromTheMePageClearsTheAccountAndOpensLogin() {
        val main = TestApp.meTab()
        main.findViewById<View>(R.id.signOut).performClick()
        // The sign-out button asks for confirmation first; the latest dialog's positive button
        // gives it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        idle(500)
        assertSignedOutTo(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aNewFcmTokenIsSentToTheServer() {
        newToken("tok-1")
        assertEquals("tok-1", server.user("fb-ann").fcmToken)
        // The upload must send type 1 along with the token.
        assertEquals("1", server.lastRequest("user/token")?.get("type"))
    }

    @Test
    fun aTokenRegisteredByAnotherDeviceShowsTheSignedInElsewhereDialog() {
        newToken("tok-1")
        // The server now holds tok-2 for fb-ann, as another device's registration would leave it,
        // so this device's tok-1 no longer matches.
        server.call("user/token", "firebase_id", "fb-ann", "type", "1", "fcm_token", "tok-2")
        val main = TestApp.home()
        // Opening home must set the multi-login flag and show the dialog.
        assertTrue(AccountStore.prefs.getBoolean("pref_login_multi", false))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.positive_button).performClick()
        idle(500)
        assertSignedOutTo(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun anExpiredSessionAsksToSignInAgainOnTheScreenThatIsOpen() {
        val first = TestApp.home()
        // The first dialog belongs to the first screen; dismissing it and finishing that activity
        // checks that a later show is not tied to it.
        LoginExpiredDialog.Launcher.show()
        ShadowDialog.getLatestDialog().dismiss()
        first.finish()
        val second = TestApp.home()
        LoginExpiredDialog.Launcher.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's base context must be the second activity, the one still open.
        assertSame(second, (dialog.context as ContextWrapper).baseContext)
        dialog.findViewById<View>(R.id.positive_button).performClick()
        idle(500)
        assertSignedOutTo(shadowOf(second).nextStartedActivity)
    }
}
