/*
 * Runs a Facebook login as soon as it is created and turns a successful login into a Firebase
 * sign-in. Login results come back through onActivityResult into the callback manager, which calls
 * the registered FacebookCallback. Cancel and error are reported to the static
 * authCallback_holder, and the activity then finishes. The caller must set authCallback_holder
 * before starting the activity, and onDestroy clears it.
 */
package locket.live.core.account.third.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.auth.callbacks.FacebookSignInListener
import app.auth2.AuthListener
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.account.AuthFailedType

class FacebookAuthActivity : Activity() {

    /**
     * Set in onCreate, before the login starts, so it exists when onActivityResult forwards the
     * result.
     */
    lateinit var mCallbackManager: CallbackManagerImpl

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Without this forwarding, the callback registered in onCreate would never fire.
        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mCallbackManager = CallbackManagerImpl()

        val manager = LoginManager.getInstance()

        manager.registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                handleFacebookAccessToken(loginResult.accessToken)
            }

            override fun onCancel() {
                // A null holder means the cancel is silently dropped.
                authCallback_holder?.onAuthFailed(3, AuthFailedType.CANCEL)
                finish()
            }

            override fun onError(exception: FacebookException) {
                exception.printStackTrace()
                authCallback_holder?.onAuthFailed(3, AuthFailedType.FACEBOOK_EXCEPTION)
                finish()
            }
        })

        // Starts the login UI; its result returns through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
    }

    // Signs in to Firebase with the credential of the Facebook login.
    private fun handleFacebookAccessToken(token: AccessToken) {
        AndroidUtils.logWithLevel(this, "handleFacebookAccessToken:$token", 4)
        val credential = FacebookAuthProvider.getCredential(token.token)
        // Tying the listener to this activity lets the Tasks API remove it when the activity
        // stops. FacebookSignInListener handles the outcome.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(this, FacebookSignInListener(this, 1))
    }

    override fun onDestroy() {
        // Clears the static reference so it does not hold the listener after this activity is
        // gone; any later callback then reports nothing.
        authCallback_holder = null
        super.onDestroy()
    }

    companion object {
        /**
         * Exposed as a plain static field so Java callers can set it directly.
         */
        @JvmField
        var authCallback_holder: AuthListener? = null
    }
}
