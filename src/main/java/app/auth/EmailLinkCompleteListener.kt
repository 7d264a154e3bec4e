package app.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class EmailLinkCompleteListener(
    val authCallback: EmailLinkAuthProvider.AuthCallback,
    val email: String,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // Passes on only success or failure, not the task result or its exception.
        authCallback.onAuthResult(email, task.isSuccessful)
    }
}
