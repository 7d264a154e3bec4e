/*
 * Implements AccountApi over Firebase Auth. Login state, createUserInfo and the service token each
 * read the current Firebase user, so they give false or null once no one is signed in.
 * handleDeepLink hands a listener to TwitterAuthActivity through a static field and then starts
 * that activity. signOut ends the Firebase session and the Facebook login, then passes null to
 * AccountStore.updateUser.
 */
package app.account

import android.content.Context
import android.content.Intent
import app.auth2.AuthListener
import app.core.AuthUserMapper
import account.AccountApi
import account.AccountStore
import account.LocketUserInfo
import args.Arguments
import com.google.firebase.auth.FirebaseAuth
import com.facebook.login.LoginManager
import locket.live.core.account.third.twitter.TwitterAuthActivity

class FirebaseAccountService : AccountApi {

    override fun isLoggedIn(): Boolean {
        return FirebaseAuth.getInstance().currentUser != null
    }

    /**
     * Always null; this service keeps no local uid.
     */
    override fun getLocalUid(): String? = null

    override fun createUserInfo(firstName: String, lastName: String, imageUrl: String): LocketUserInfo? {
        return FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
            AuthUserMapper.buildUserInfo(firebaseUser, firstName, lastName, imageUrl)
        }
    }

    override fun handleDeepLink(args: Arguments): Boolean {
        // Returns false, with args left uncleared, unless both a Context and an AuthListener are
        // present. The listener is stored before startActivity so the activity can find it once it
        // runs.
        val context = args.get("context") as Context? ?: return false
        val authListener = args.get("callback") as AuthListener? ?: return false
        args.clear()
        TwitterAuthActivity.authCallback = authListener
        context.startActivity(Intent(context, TwitterAuthActivity::class.java).apply {
            // NEW_TASK lets startActivity succeed when the context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
        return true
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        LoginManager.getInstance().logOut()
        AccountStore.updateUser(null)
    }

    override fun getServiceToken(): String? {
        // The email is used as the token, so it is null when signed out or when the user has no
        // email.
        return FirebaseAuth.getInstance().currentUser?.email
    }
}
