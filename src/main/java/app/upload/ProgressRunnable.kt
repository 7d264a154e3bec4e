/*
 * When run, passes the captured progress, message id and path to the uploader's callback.
 */
package app.upload

class ProgressRunnable(val progress: Int, val messageId: String, val filePath: String, val uploader: BaseUploader) :
    Runnable {
    override fun run() {
        uploader.uploadCallback.notifyProgress(progress, messageId, filePath)
    }
}
