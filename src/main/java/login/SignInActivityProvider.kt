/*
 * Answers login state and user info from FirebaseAuth's current user. Sign-in starts in
 * handleDeepLink: it reads a context and an AuthListener from the arguments, hands the listener
 * over through setListener (the factory stores it on the activity class), then starts the
 * activity, which reports back to that listener.
 */
package login

import account.AccountApi
import account.AccountStore
import account.LocketUserInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth2.AuthListener
import app.core.AuthUserMapper
import args.Arguments
import com.google.firebase.auth.FirebaseAuth

/**
 * A login method whose sign-in runs in its own activity (Google, VK); the activity reports to the
 * listener handed over here.
 */
class SignInActivityProvider(
    private val activity: Class<out Activity>,
    private val setListener: (AuthListener) -> Unit,
) : AccountApi {

    override fun isLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

    /**
     * This method keeps no local uid.
     */
    override fun getLocalUid(): String? = null

    /**
     * Returns the signed-in Firebase user's email, or null when nobody is signed in.
     */
    override fun getServiceToken(): String? = FirebaseAuth.getInstance().currentUser?.email

    override fun createUserInfo(firstName: String, lastName: String, imageUrl: String): LocketUserInfo? {
        return FirebaseAuth.getInstance().currentUser?.let { AuthUserMapper.buildUserInfo(it, firstName, lastName, imageUrl) }
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        // The stored user is cleared along with the Firebase session.
        AccountStore.updateUser(null)
    }

    override fun handleDeepLink(arguments: Arguments): Boolean {
        // A missing entry returns false and leaves the arguments untouched.
        val context = arguments.get("context") as Context? ?: return false
        val listener = arguments.get("callback") as AuthListener? ?: return false
        // Cleared after reading, so the arguments no longer hold the context and listener.
        arguments.clear()
        setListener(listener)
        // NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
