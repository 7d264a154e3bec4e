/*
 * Hands the finished Firebase sign-in task, failed or successful, unchanged to the activity's
 * handleAuthResult.
 */
package app.account

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import locket.live.core.account.third.twitter.TwitterAuthActivity

class TwitterAuthCompleteListener(val activity: TwitterAuthActivity) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        activity.handleAuthResult(task)
    }
}
