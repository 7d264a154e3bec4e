package locket.live.ui.history

import app.core.runOnMainThread
import app.core.showToast
import audio.listener.StateListener
import locket.live.R

class UploadStatusCallback : StateListener {
    /**
     * The save result is shown as a toast on the main thread.
     */
    override fun notifyError(e: Exception?, fatal: Boolean) {
        runOnMainThread { showToast(R.string.save_failed_text, 0) }
    }

    override fun notifyDone() {
        runOnMainThread { showToast(R.string.save_success_text, 0) }
    }
}
