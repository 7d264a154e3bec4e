package app.account

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import locket.live.core.account.third.twitter.TwitterAuthActivity

class TwitterAuthCompleteListener(val activity: TwitterAuthActivity) : OnCompleteListener<Any> {
    /**
     * Forwards every completed task, successful or failed, to the activity.
     */
    override fun onComplete(task: Task<Any>) {
        activity.onSignInComplete(task)
    }
}
