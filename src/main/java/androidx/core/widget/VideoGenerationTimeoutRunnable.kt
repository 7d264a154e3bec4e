package androidx.core.widget

import app.core.showToastText
import locket.live.R
import locket.live.ui.history.sharevideo.ShareVideoSelectActivity

/**
 * Posted five minutes after video generation starts and removed when it ends: a generation still
 * running then is given up as failed.
 */
class VideoGenerationTimeoutRunnable(val activity: ShareVideoSelectActivity, val caseId: Int) : Runnable {
    override fun run() {
        if (activity.needsRefresh) {
            activity.needsRefresh = false
            activity.activeDialog?.cancel()
            showToastText(0, activity.getString(R.string.process_fail))
        }
    }
}
