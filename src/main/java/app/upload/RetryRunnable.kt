/*
 * When run, reports the stored error code, id and path to the uploader's callback.
 */
package app.upload

class RetryRunnable(
    val errorCode: Int,
    val id: String,
    val path: String,
    val uploader: BaseUploader
) : Runnable {
    override fun run() {
        uploader.uploadCallback.notifyError(errorCode, id, path)
    }
}
