/*
 * Although its name says upload, it consumes download snapshots and only logs the percentage
 * transferred, tagged with the owner.
 */
package app.upload

import com.google.firebase.storage.FileDownloadTask
import kotlin.jvm.internal.AndroidUtils

class UploadProgressHandler(
    private val owner: TransferExecutor,
    private val uid: String,
    private val compressedPath: String,
) : (FileDownloadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: FileDownloadTask.TaskSnapshot) {
        // Integer arithmetic, so 512 of 2048 bytes gives 25. A zero total logs 0 instead of
        // dividing by zero.
        val progress = if (snapshot.totalByteCount > 0L) (100 * snapshot.bytesTransferred / snapshot.totalByteCount).toInt() else 0
        AndroidUtils.logWithLevel(owner, "progress" + progress, 4)
    }
}
