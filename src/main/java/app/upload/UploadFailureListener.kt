package app.upload

import com.google.android.gms.tasks.OnFailureListener

class UploadFailureListener(
    val voiceUploader: VoiceUploader,
    val uid: String,
    val filePath: String
) : OnFailureListener {

    override fun onFailure(error: Exception) {
        kotlin.jvm.internal.l_2.k(voiceUploader, "uploadFromUri:onFailure")
        // Every upload failure cancels with code 10, whatever the exception.
        voiceUploader.cancelUpload(uid, filePath, 10)
    }
}
