/*
 * Passes each completed Firebase auth task straight on to the activity's handleAuthResult without
 * inspecting it.
 */
package app.account

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import locket.live.core.account.third.twitter.TwitterAuthActivity

class TwitterSignInListener(val activity: TwitterAuthActivity) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        activity.handleAuthResult(task)
    }
}
