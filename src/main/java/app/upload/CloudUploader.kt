package app.upload

import com.google.firebase.storage.FirebaseStorage
import kotlin.jvm.internal.AndroidUtils


class CloudUploader(uploadCallback: UploadCallback) : BaseUploader(uploadCallback) {

    /**
     * Storage root reference, taken once when the uploader is constructed.
     */
    val storageRef = FirebaseStorage.getInstance().reference

    /** Uploads path under uploadId; videoId and remoteName go into the metadata and object name. */
    fun prepareUpload(path: String, uploadId: String, videoId: String?, remoteName: String?, fileType: Int) {
        UploadFromUriTask(this, path, uploadId, videoId, remoteName, fileType).invoke()
    }

    /** Every upload failure cancels with code 10, whatever the exception. */
    fun onUploadFailure(uploadId: String, path: String, e: Exception) {
        AndroidUtils.logWarning(this, "uploadFromUri:onFailure")
        cancelUpload(uploadId, path, 10)
    }
}
