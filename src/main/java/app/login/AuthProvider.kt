package app.login

import android.content.Context
import android.content.Intent
import account.AccountApi
import account.LocketUserInfo
import app.auth2.AuthListener
import app.core.toUserInfo
import com.facebook.login.LoginManager
import auth.AuthManager
import locket.live.core.account.third.facebook.FacebookAuthActivity
import args.Arguments
import account.AccountStore

class AuthProvider : AccountApi {

    /**
     * Logged-in state comes only from AuthManager's current user.
     */
    override val isLoggedIn: Boolean
        get() = AuthManager.getInstance().currentUser != null

    override val localUid: String?
        get() = null

    override val serviceToken: String?
        get() = AuthManager.getInstance().currentUser?.M()

    override fun createUserInfo(
        firstName: String,
        lastName: String,
        imageUrl: String
    ): LocketUserInfo? {
        // Returns null without building anything when no user is signed in.
        val user = AuthManager.getInstance().currentUser ?: return null
        return user.toUserInfo(firstName, lastName, imageUrl)
    }

    /**
     * Ends the auth session and the Facebook login, then clears the stored user last.
     */
    override fun signOut() {
        AuthManager.getInstance().signOut()
        LoginManager.getInstance().logOut()
        AccountStore.updateUser(null)
    }

    /**
     * Returns false without consuming the arguments when context or callback is absent.
     */
    override fun handleDeepLink(arguments: Arguments): Boolean {
        val context = Arguments.get(arguments, "context") as Context? ?: return false
        val listener = Arguments.get(arguments, "callback") as AuthListener? ?: return false
        arguments.consume()
        // Set before the activity starts so the callback is already in place when it runs.
        FacebookAuthActivity.callback = listener
        val intent = Intent(context, FacebookAuthActivity::class.java)
        // Needed when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        return true
    }
}
