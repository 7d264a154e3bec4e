package locket.live.ui.history

import actions.ErrorAction
import app.core.runOnMainThread
import handlers.FinishAction
import upload.UploadCallback

class UploadStatusCallback : UploadCallback() {
    /**
     * The base handling runs first, then ErrorAction is posted to the main thread.
     */
    override fun onUploadError(throwable: Exception?, flag: Boolean) {
        super.onUploadError(throwable, flag)
        runOnMainThread(ErrorAction(2))
    }

    override fun onUploadFinished() {
        // The base handling runs first, then FinishAction is posted to the main thread.
        super.onUploadFinished()
        runOnMainThread(FinishAction(2))
    }
}
