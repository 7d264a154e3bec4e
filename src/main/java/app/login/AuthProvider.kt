/*
 * Implements AccountApi on FirebaseAuth, so the token and the user info both come from the current
 * Firebase user. Signing out clears Firebase, the Facebook session and the stored user.
 * handleDeepLink starts Facebook login by handing a listener to FacebookAuthActivity.
 */
package app.login

import android.content.Context
import android.content.Intent
import account.AccountApi
import account.LocketUserInfo
import app.auth2.AuthListener
import app.core.AuthUserMapper
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import locket.live.core.account.third.facebook.FacebookAuthActivity
import args.Arguments
import account.AccountStore

class AuthProvider : AccountApi {

    /**
     * Logged-in state comes only from FirebaseAuth's current user.
     */
    override fun isLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

    override fun getLocalUid(): String? = null

    /**
     * The token returned is the current user's email, or null when nobody is signed in.
     */
    override fun getServiceToken(): String? = FirebaseAuth.getInstance().currentUser?.email

    override fun createUserInfo(
        firstName: String,
        lastName: String,
        imageUrl: String
    ): LocketUserInfo? {
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        return AuthUserMapper.buildUserInfo(user, firstName, lastName, imageUrl)
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        LoginManager.getInstance().logOut()
        AccountStore.updateUser(null)
    }

    override fun handleDeepLink(arguments: Arguments): Boolean {
        val context = arguments.get("context") as Context? ?: return false
        val listener = arguments.get("callback") as AuthListener? ?: return false
        // Both entries must be present, or false returns before the arguments are cleared.
        arguments.clear()
        FacebookAuthActivity.authCallback_holder = listener
        val intent = Intent(context, FacebookAuthActivity::class.java)
        // NEW_TASK allows the start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        return true
    }
}
