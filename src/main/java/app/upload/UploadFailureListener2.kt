/*
 * Handles a failed video upload by logging a warning and cancelling through the VideoUploader with
 * code 10, keyed by uid and compressed path.
 */
package app.upload

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.AndroidUtils

class UploadFailureListener2(
    private val owner: VideoUploader,
    private val uid: String,
    private val compressedPath: String,
) : OnFailureListener {

    override fun onFailure(it: Exception) {
        AndroidUtils.logWarning(owner, "uploadFromUri:onFailure")
        owner.cancelUpload(uid, compressedPath, 10)
    }
}
