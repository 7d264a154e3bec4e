package app.core.upload

/**
 * Upload events of one item, keyed by its list position and uid.
 */
interface UploadListener {
    fun onPrepare(position: Int, uid: String, filePath: String)

    fun onStart(position: Int, uid: String, filePath: String)

    fun onSuccess(position: Int, uid: String, filePath: String, remotePath: String)

    fun onFailure(position: Int, uid: String, filePath: String, error: Int)

    fun onComplete()
}
