/*
 * Implements AccountApi on Firebase Auth with emailed sign-in links. Login state and identity come
 * from FirebaseAuth's current user. handleDeepLink sends a link to an email taken from an
 * Arguments bag, and the result reaches an AuthCallback through the two listener classes.
 */
package app.auth

import account.AccountApi
import account.AccountStore
import account.LocketUserInfo
import android.content.Context
import com.google.firebase.auth.ActionCodeSettings
import app.core.AuthUserMapper
import com.google.firebase.auth.FirebaseAuth
import kotlin.jvm.internal.AndroidUtils
import args.Arguments

class EmailLinkAuthProvider : AccountApi {

    override fun getServiceToken(): String? = FirebaseAuth.getInstance().currentUser?.email

    override fun getLocalUid(): String? = null

    override fun isLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

    override fun createUserInfo(firstName: String, lastName: String, imageUrl: String): LocketUserInfo? {
        val authUser = FirebaseAuth.getInstance().currentUser
        // Returns null when no Firebase user is signed in; otherwise the info is built from that
        // user plus the given names and image URL.
        return authUser?.let { AuthUserMapper.buildUserInfo(it, firstName, lastName, imageUrl) }
    }

    /**
     * Returns false without clearing args if the context, callback or email is missing; otherwise
     * clears args and returns true at once, with the send result arriving later.
     */
    override fun handleDeepLink(args: Arguments): Boolean {
        if (args.get("key_context") as Context? == null) return false
        val key_callback = args.get("key_callback") as AuthCallback? ?: return false
        val key_email = args.get("key_email") as String? ?: return false
        args.clear()
        AndroidUtils.logWithLevel(this, "login: $key_email", 4)
        val settings = ActionCodeSettings.newBuilder()
            .setUrl("http://app.example")
            .setHandleCodeInApp(true)
            .setIOSBundleId("app.example.ios")
            .setAndroidPackageName("app.example", true, "13")
            .build()
        val auth = FirebaseAuth.getInstance()
        // The completion listener is forwarded only on success, so each send reports once: true
        // via EmailLinkCompleteListener or false via EmailLinkFailureListener.
        auth.sendSignInLinkToEmail(key_email, settings).addOnCompleteListener { task -> if (task.isSuccessful) EmailLinkCompleteListener(key_callback, key_email).onComplete(task) }.addOnFailureListener(
            EmailLinkFailureListener(this, key_callback, key_email),
        )
        return true
    }

    override fun signOut() {
        FirebaseAuth.getInstance().signOut()
        AccountStore.updateUser(null)
    }

    interface AuthCallback {
        fun onAuthResult(email: String, success: Boolean)
    }

    interface EmailLinkCallback {
        fun onLinkSent(link: String, email: String?)

        fun onSignInError(email: String)

        fun onSignInRequired(email: String)

        fun onDismiss()
    }
}
