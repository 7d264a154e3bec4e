/*
 * Adapts a finished Firebase Task into an AuthCallback result, passing the stored email and the
 * task's success flag.
 */
package app.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class EmailLinkCompleteListener(
    val authCallback: EmailLinkAuthProvider.AuthCallback,
    val email: String,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        authCallback.onAuthResult(email, task.isSuccessful)
    }
}
