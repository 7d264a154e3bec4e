package app.auth

import account.AccountApi
import account.AccountStore
import account.UserInfo
import android.content.Context
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.ActionCodeSettings
import app.core.AuthUserMapper
import identity.AuthManager
import kotlin.jvm.internal.l_2
import params.Arguments
import signin.SignInLinkRequest

class EmailLinkAuthProvider : AccountApi {

    override val serviceToken: String?
        get() = AuthManager.getAuth().f?.M()

    /**
     * Always null here.
     */
    override val localUid: String?
        get() = null

    override val isLoggedIn: Boolean
        get() = AuthManager.getAuth().f != null

    override fun createUserInfo(firstName: String, lastName: String, imageUrl: String): UserInfo? {
        val authUser = AuthManager.getAuth().f
        // Null when no user is signed in.
        return authUser?.let { AuthUserMapper.toUserInfo(it, firstName, lastName, imageUrl, null, null, 56) }
    }

    override fun handleDeepLink(args: Arguments?): Boolean {
        // Returns false without sending anything if context, callback or email is missing. The
        // arguments are cleared only when all three are present.
        if (Arguments.get(args, "key_context") as Context? == null) return false
        val key_callback = Arguments.get(args, "key_callback") as AuthCallback? ?: return false
        val key_email = Arguments.get(args, "key_email") as String? ?: return false
        args?.clear()
        l_2.j(this, "login: $key_email", 4)
        val ds = ActionCodeSettings.a_2().apply {
            a = "http://app.example"
            f = true
            b = "app.example.ios"
            c = "app.example"
            d = true
            e = "13"
        }
        val settings = ActionCodeSettings(ds)
        val auth = AuthManager.getAuth()
        Preconditions.e(key_email)
        // Throws before any request is sent when settings.k is false.
        if (!settings.k) {
            throw IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.")
        }
        // The outcome reaches key_callback only through these listeners. True is returned as soon
        // as the request starts.
        SignInLinkRequest(auth, key_email, settings).execute(auth, auth.j, auth.l).addOnCompleteListener(EmailLinkCompleteListener(key_callback, key_email)).addOnFailureListener(
            EmailLinkFailureListener(this, key_callback, key_email),
        )
        return true
    }

    override fun signOut() {
        // Signs out of auth first, then clears the stored user.
        AuthManager.getAuth().f()
        AccountStore.updateUser(null)
    }

    interface AuthCallback {
        fun onAuthResult(email: String?, success: Boolean)
    }

    interface EmailLinkCallback {
        fun onLinkSent(email: String?, message: String?)

        fun onSignInError(message: String?)

        fun onSignInRequired(email: String?)

        fun onDismiss()
    }
}
