/*
 * Converts each upload progress snapshot into a whole percentage and passes it to the
 * VideoUploader.
 */
package app.upload

import com.google.firebase.storage.UploadTask

class UploadProgressUpdater(
    private val owner: VideoUploader,
    private val uid: String,
    private val compressedPath: String,
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        // The float division is truncated, so 1500 of 4000 bytes gives 37.5 and then 37. A zero
        // total reports 0.
        val progress = if (snapshot.totalByteCount > 0L) (100.0f * snapshot.bytesTransferred / snapshot.totalByteCount).toInt() else 0
        owner.notifyProgress(progress, uid, compressedPath)
    }
}
