package app.account

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import locket.live.core.account.third.twitter.TwitterAuthActivity

class TwitterSignInListener(val activity: TwitterAuthActivity) : OnCompleteListener<Any> {
    /**
     * Passes each finished task, success or failure, to the activity.
     */
    override fun onComplete(task: Task<Any>) {
        activity.onSignInComplete(task)
    }
}
