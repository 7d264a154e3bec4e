package bc

import account.AccountApi
import account.AccountStore
import account.LocketUserInfo
import android.content.Context
import android.content.Intent
import app.auth.AuthManager
import app.auth2.AuthListener
import app.bundle.Arguments
import app.core.AuthUserMapper
import com.facebook.login.LoginManager

/**
 * Tiktok implementation for AccountApi
 */
class TiktokAccountProvider : AccountApi {
    /**
     * Always null.
     */
    override fun getLocalUid(): String? {
        return null
    }

    override fun isLoggedIn(): Boolean {
        // Depends only on whether AuthManager has a signed-in user.
        return AuthManager.getInstance().firebaseUser != null
    }

    override fun createUserInfo(
        firstName: String,
        lastName: String,
        imageUrl: String
    ): LocketUserInfo? {
        val firebaseUser = AuthManager.getInstance().firebaseUser
        return if (firebaseUser != null) {
            AuthUserMapper.map(firebaseUser, firstName, lastName, imageUrl)
        } else null
    }

    /**
     * Launches TiktokAuthActivity when a context and a callback are given; the sign-in result
     * is reported later through the callback.
     */
    override fun handleDeepLink(params: Arguments): Boolean {
        // Without a context or a callback, false is returned and params stay unconsumed.
        val context = params.get<Context>("context") ?: return false
        val callback = params.get<AuthListener>("callback") ?: return false
        params.consume()
        // The activity reads its listener from this shared field, so a second launch replaces the
        // first callback.
        TiktokAuthActivity.authListener = callback
        val intent = Intent(context, TiktokAuthActivity::class.java)
        // Required when context is not an Activity; otherwise startActivity throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        return true
    }

    override fun signOut() {
        AuthManager.getInstance().clear()
        LoginManager.getInstance().logOut()

        // The stored user is cleared only after both sign-outs.
        AccountStore.updateUser(null)
    }

    override fun getServiceToken(): String? {
        // Null when no user is signed in.
        return AuthManager.getInstance().firebaseUser?.M()
    }

}
