/*
 * Turns a storage transfer snapshot into a whole percentage of bytes transferred.
 */
package app.upload

import com.google.firebase.storage.FileDownloadTask

class UploadProgressCallback : Function1<FileDownloadTask.TaskSnapshot, Unit> {
    private val path: String
    private val fileId: String

    constructor(id: String, filePath: String) {
        fileId = id
        path = filePath
    }

    override operator fun invoke(snapshot: FileDownloadTask.TaskSnapshot) {
        val total = snapshot.totalByteCount
        // The positive check avoids dividing by zero, and with Long division 512 of 2048 bytes
        // gives 25.
        if (total > 0) {
            val progress = 100 * snapshot.bytesTransferred / total
        }
    }
}
