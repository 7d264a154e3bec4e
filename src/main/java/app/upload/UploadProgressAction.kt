/*
 * Turns an upload snapshot into a whole percentage for the voice uploader. For example, 512 of
 * 2048 bytes gives 25, 999 of 1000 truncates to 99, and a total of 0 gives 0.
 */
package app.upload

import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.component1
import com.google.firebase.storage.ktx.component2

class UploadProgressAction(
    val voiceUploader: VoiceUploader,
    val uid: String,
    val filePath: String
) : (Any?) -> Unit {

    override fun invoke(snapshot: Any?) {
        val (bytesTransferred, totalByteCount) = snapshot as UploadTask.TaskSnapshot

        val progress = totalByteCount.let {
            if (it > 0L) (bytesTransferred * 100.0f / it).toInt() else 0
        }
        voiceUploader.notifyProgress(
            progress,
            uid,
            filePath
        )
    }
}
