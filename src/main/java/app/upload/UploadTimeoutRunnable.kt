package app.upload

/**
 * Posted when an upload starts; if it is still pending when it runs, the upload ends as failed.
 */
class UploadTimeoutRunnable(val uploader: BaseUploader) : Runnable {
    override fun run() {
        uploader.pendingId?.let { uploader.cancelUpload(uploader.userId ?: "", it, 0x0a) }
    }
}
