/*
 * Signs new users up through each third-party provider offered by the login screen. A test picks a
 * provider by its method number, checks that the login screen started that provider's sign-in
 * activity and runs it. It then feeds that activity the result its SDK screen would return, and
 * assertSignedUp checks the Firebase user, the server's user/login call and the profile page. For
 * VK and the tiktok method the provider's credential first goes to the server's user/token call,
 * and the signed-in uid starts with u.
 */
package locket.live.ui.login

import account.AccountStore
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Parcel
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.firebase.auth.FirebaseAuth
import com.vk.api.sdk.ui.VKWebViewAuthActivity
import locket.live.AppTestRunner
import locket.live.R
import locket.live.core.account.third.facebook.FacebookAuthActivity
import locket.live.core.account.third.google.GoogleAuthActivity
import locket.live.core.account.third.tiktok.TiktokAuthActivity
import locket.live.core.account.third.twitter.TwitterAuthActivity
import locket.live.core.account.third.vk.VKAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import locket.live.TestApp.idle
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ProviderLoginTest : LoginScreenTest() {
    /** Opens the sign-in activity the chosen provider started from the login screen. */
    private fun <T : Activity> signInActivity(type: Class<T>): ActivityController<T> {
        // The assertion fails if the login screen started a different activity.
        val started = shadowOf(login).nextStartedActivity
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup()
    }

    /** The server got user/login with the uid signed in, and the new user lands on the profile page. */
    private fun assertSignedUp(prefix: String) {
        // Idles first, then reads the Firebase user.
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertTrue(uid, uid.startsWith(prefix))
        assertEquals(uid, server.lastRequest("user/login")?.get("firebase_id"))
        assertTrue(top<Any>() is SetUserInfoFragment)
    }

    /** A Google account as Google Play services returns it (id token asked for by the app). */
    private fun googleAccount(idToken: String): GoogleSignInAccount {
        // The account is written in the Play services parcel format and read back through its
        // CREATOR; resetting the data position makes reading start at the beginning.
        val p = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(p)
        SafeParcelWriter.writeInt(p, 1, 3)
        SafeParcelWriter.writeString(p, 2, "1001", false)
        SafeParcelWriter.writeString(p, 3, idToken, false)
        SafeParcelWriter.writeString(p, 4, "ann@gmail.example", false)
        SafeParcelWriter.writeString(p, 9, "ann", false)
        SafeParcelWriter.writeTypedList(p, 10, listOf<Scope>(), false)
        SafeParcelWriter.finishObjectHeader(p, header)
        p.setDataPosition(0)
        return GoogleSignInAccount.CREATOR.createFromParcel(p)
    }

    private fun googleResult(result: Intent) {
        // Launches anew on each call, so one test can run the Google flow twice.
        launch()
        choose(2)
        val google = signInActivity(GoogleAuthActivity::class.java).get()
        idle(500)
        val picker = shadowOf(google).nextStartedActivityForResult
        // The picker must be started for a result with request code 1001; receiveResult then hands
        // the given intent back to the Google activity as its reply.
        assertEquals(1001, picker.requestCode)
        shadowOf(google).receiveResult(picker.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun googleAccountSignsANewUserUp() {
        googleResult(Intent().putExtra("googleSignInAccount", googleAccount("google-id-token")))
        assertSignedUp("google_")
    }

    @Test
    fun aCancelledGoogleSignInShowsNoToastAndAFailedOneDoes() {
        // A cancel status returns to the method list with no toast and no server call.
        googleResult(Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))
        idle(500)
        assertNull(ShadowToast.getLatestToast())
        assertTrue(top<Any>() is LoginPlatformFragment)
        assertNull(server.lastRequest("user/login"))
        // A failure status shows toast_login_error and still makes no server call.
        googleResult(Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_FAILED)))
        idle(500)
        assertEquals(login.getString(R.string.toast_login_error), ShadowToast.getTextOfLatestToast())
        assertNull(server.lastRequest("user/login"))
    }

    @Test
    fun facebookTokenSignsANewUserUp() {
        launch()
        choose(3)
        val facebook = signInActivity(FacebookAuthActivity::class.java).get()
        val dialog = shadowOf(facebook).nextStartedActivityForResult
        // The request the SDK packed into the dialog's intent is read back so the token can reuse
        // its app id and permissions.
        val request = dialog.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("fb-token", request.applicationId, "10001", request.permissions, null, null, null, null, null, null)
        // createTokenResult pairs the token with that request, placed under the result key of the
        // dialog's reply.
        val result = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        shadowOf(facebook).receiveResult(dialog.intent, Activity.RESULT_OK, result)
        assertSignedUp("facebook_")
    }

    @Test
    fun vkTokenSignsANewUserUpThroughAServerToken() {
        launch()
        // The first launch only supplies a package manager; the second rebuilds the list with the
        // VK app installed, so method 4 is offered.
        shadowOf(login.packageManager).installPackage(PackageInfo().apply { packageName = "com.vkontakte.android" })
        launch()
        choose(4)
        val vk = signInActivity(VKAuthActivity::class.java).get()
        val web = shadowOf(vk).nextStartedActivityForResult
        // The VK web page activity runs on the intent the VK activity started, and its result code
        // and intent are passed back as the reply.
        val page = Robolectric.buildActivity(VKWebViewAuthActivity::class.java, web.intent).setup().get()
        shadowOf(vk).receiveResult(web.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()
        // The server receives the VK credential as a jwt_id that begins with vk.
        assertTrue(server.lastRequest("user/token")!!["jwt_id"]!!.startsWith("vk"))
        assertSignedUp("u")
    }

    @Test
    fun tiktokAuthCodeSignsANewUserUpThroughAServerToken() {
        launch()
        // Registering an activity for VIEW intents aimed at this package makes the app look
        // installed.
        val app = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.zhiliaoapp.musically"; name = "Authorize" } }
        shadowOf(login.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW).setPackage("com.zhiliaoapp.musically"), app)
        choose(7)
        val tiktok = signInActivity(TiktokAuthActivity::class.java)
        val authorize = shadowOf(tiktok.get()).nextStartedActivity
        // The reply arrives as a new intent; it must echo the state from the authorize intent,
        // with error_code 0 and the code c0de.
        tiktok.newIntent(Intent().putExtra("error_code", 0).putExtra("state", authorize.getStringExtra("state")).putExtra("auth_code", "c0de"))
        idle()
        // jwt_id is tiktok joined with the auth code, giving tiktokc0de.
        assertEquals("tiktokc0de", server.lastRequest("user/token")?.get("jwt_id"))
        assertSignedUp("u")
    }

    /** Twitter (method 6) has no entry in the login screen's list; it starts from a stored method. */
    @Test
    fun twitterSignsANewUserUp() {
        launch()
        // With method 6 stored, showLoading starts the Twitter sign-in activity, which
        // signInActivity then checks and runs.
        AccountStore.setLoginMethod(6)
        login.showLoading()
        signInActivity(TwitterAuthActivity::class.java)
        assertSignedUp("twitter_")
    }
}
