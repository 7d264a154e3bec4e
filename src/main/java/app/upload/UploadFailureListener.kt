/*
 * On a failed voice upload, logs a warning and cancels the upload for this uid and file with code
 * 10.
 */
package app.upload

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.AndroidUtils

class UploadFailureListener(
    val voiceUploader: VoiceUploader,
    val uid: String,
    val filePath: String
) : OnFailureListener {

    override fun onFailure(error: Exception) {
        AndroidUtils.logWarning(voiceUploader, "uploadFromUri:onFailure")
        voiceUploader.cancelUpload(uid, filePath, 10)
    }
}
