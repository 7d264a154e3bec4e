/*
 * Adapts a Kotlin function to Firebase's OnProgressListener, so each file-download progress
 * snapshot is passed to it unchanged.
 */
package app.upload

import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener

internal class ProgressListenerAdapter(
    callback: (FileDownloadTask.TaskSnapshot) -> Unit
) : OnProgressListener<FileDownloadTask.TaskSnapshot> {

    val callback: (FileDownloadTask.TaskSnapshot) -> Unit = callback

    override fun onProgress(snapshot: FileDownloadTask.TaskSnapshot) {
        callback(snapshot)
    }
}
