package app.account

import android.content.Context
import android.content.Intent
import app.auth2.AuthListener
import app.core.AuthUserMapper
import account.AccountApi
import account.AccountStore
import account.LocketUserInfo
import args.Arguments
import auth.AuthManager
import com.facebook.login.LoginManager
import locket.live.core.account.third.twitter.TwitterAuthActivity

class FirebaseAccountService : AccountApi {

    override fun isLoggedIn(): Boolean {
        return AuthManager.getInstance().currentUser != null
    }

    override fun getLocalUid(): String? = null

    override fun createUserInfo(firstName: String, lastName: String, imageUrl: String): LocketUserInfo? {
        return AuthManager.getInstance().currentUser?.let { firebaseUser ->
            AuthUserMapper.toUserInfo(firebaseUser, firstName, lastName, imageUrl)
        }
    }

    override fun handleDeepLink(args: Arguments): Boolean {
        // Both "context" and "callback" are required; if either is missing, the method returns
        // false before args is released or any activity starts.
        val context = Arguments.get(args, "context") as Context? ?: return false
        val authListener = Arguments.get(args, "callback") as AuthListener? ?: return false
        args.release()
        // The listener is stored on the activity class before launch so the started activity can
        // report its result to it.
        TwitterAuthActivity.authCallback = authListener
        context.startActivity(Intent(context, TwitterAuthActivity::class.java).apply {
            // NEW_TASK lets startActivity work when context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
        return true
    }

    /**
     * Ends the auth session and the Facebook login, then clears the stored user.
     */
    override fun signOut() {
        AuthManager.getInstance().signOut()
        LoginManager.getInstance().logOut()
        AccountStore.updateUser(null)
    }

    override fun getServiceToken(): String? {
        return AuthManager.getInstance().currentUser?.M()
    }
}
