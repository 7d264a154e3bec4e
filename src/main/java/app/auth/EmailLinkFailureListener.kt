/*
 * Handles a failed sign-in link send by logging a warning tagged with the owning provider, then
 * reporting the email as unsuccessful.
 */
package app.auth

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.AndroidUtils

class EmailLinkFailureListener(
    val owner: EmailLinkAuthProvider,
    val callback: EmailLinkAuthProvider.AuthCallback,
    val email: String,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        AndroidUtils.logWarning(owner, "login: ")
        callback.onAuthResult(email, false)
    }
}
