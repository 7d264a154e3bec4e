/*
 * Contract an uploader uses to report the start, percentage progress, success and coded errors of
 * a cached upload, plus a reset of everything.
 */
package app.upload

interface UploadCallback {
    fun notifyUploaded(cacheId: String, remotePath: String)

    fun notifyError(code: Int, cacheId: String, remotePath: String)

    fun notifyStarted(cacheId: String, progress: String, event: String)

    fun notifyProgress(percentage: Int, cacheId: String, localPath: String)

    fun clearAll()
}
