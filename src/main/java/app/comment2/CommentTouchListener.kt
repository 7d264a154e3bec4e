/*
 * Blocks touch input on the comment view while cmtEnv has no remote path. In that case a
 * login-for-cloud-sync toast appears each time a finger lifts.
 */
package app.comment2

import android.view.MotionEvent
import android.view.View
import app.core.showToast
import locket.live.R
import locket.live.ui.history.interaction.CommentViewUtils

class CommentTouchListener(val commentViewUtils: CommentViewUtils) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Runs on every touch, consumed or not, so scrolling parents cannot take the gesture over.
        view.parent?.requestDisallowInterceptTouchEvent(true)
        val isOfflineMode = commentViewUtils.cmtEnv.remotePath.isNullOrEmpty() == true

        if (isOfflineMode && event.action == MotionEvent.ACTION_UP) {
            showToast(R.string.please_login_to_reply_using_cloud_sync_mode, 0)
        }
        // Returning true consumes the event so the view gets no input. When a remote path is set,
        // false lets normal handling go on.
        return isOfflineMode
    }
}
