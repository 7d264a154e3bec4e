/*
 * Implements AccountApi for TikTok on top of Firebase Authentication. Login state, user info and
 * the service token all come from FirebaseAuth's current user. handleDeepLink starts sign-in by
 * storing the listener in TiktokAuthActivity's static field and then opening that activity.
 * signOut clears Firebase, the Facebook LoginManager and the stored AccountStore user.
 */
package bc

import account.AccountApi
import account.AccountStore
import account.LocketUserInfo
import android.content.Context
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import app.auth2.AuthListener
import args.Arguments
import app.core.AuthUserMapper
import com.facebook.login.LoginManager
import locket.live.core.account.third.tiktok.TiktokAuthActivity

/**
 * Tiktok implementation for AccountApi
 */
class TiktokAccountProvider : AccountApi {
    /**
     * This provider always returns null.
     */
    override fun getLocalUid(): String? {
        return null
    }

    override fun isLoggedIn(): Boolean {
        // Depends only on whether FirebaseAuth has a signed-in user.
        return FirebaseAuth.getInstance().currentUser != null
    }

    override fun createUserInfo(
        firstName: String,
        lastName: String,
        imageUrl: String
    ): LocketUserInfo? {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        return if (firebaseUser != null) {
            AuthUserMapper.buildUserInfo(firebaseUser, firstName, lastName, imageUrl)
        } else null
    }

    /**
     * Launches TiktokAuthActivity when a context and a callback are given; the sign-in result
     * is reported later through the callback.
     */
    override fun handleDeepLink(params: Arguments): Boolean {
        // If the context or callback is missing, the method returns false and params stays
        // uncleared. A value of another type throws ClassCastException.
        val context = params.get("context") as Context? ?: return false
        val callback = params.get("callback") as AuthListener? ?: return false
        // params is cleared only after both values have been read.
        params.clear()
        TiktokAuthActivity.authListener = callback
        val intent = Intent(context, TiktokAuthActivity::class.java)
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        return true
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        LoginManager.getInstance().logOut()

        AccountStore.updateUser(null)
    }

    override fun getServiceToken(): String? {
        // The service token is the Firebase user's email. It is null with no signed-in user or no
        // email.
        return FirebaseAuth.getInstance().currentUser?.email
    }

}
