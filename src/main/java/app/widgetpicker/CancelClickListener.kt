package app.widgetpicker

import android.view.View
import lifecycle.ActivityHolder

/**
 * Cancels the dialog, then presses back on the held activity. This does nothing when no activity
 * is held.
 */
class CancelClickListener(
    private val dialog: AddFriendDialog, private val finishActivity: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.cancel()
        // When finishActivity is set, the current activity is sent back twice
        if (finishActivity) {
            ActivityHolder.activityRef?.get()?.onBackPressed()
        }
        ActivityHolder.activityRef?.get()?.onBackPressed()
    }
}
