/*
 * Clears the uploader's task, then reports the start to its callback with message id, path and
 * content.
 */
package app.upload

class UploadResultRunnable(val uploader: BaseUploader, val messageId: String, val filePath: String, val content: String) :
    Runnable {
    override fun run() {
        uploader.uploadTask = null
        uploader.uploadCallback.notifyStarted(messageId, filePath, content)
    }
}
