/*
 * Adapts a Kotlin callback to Firebase's OnProgressListener for file downloads; for every kind
 * value, each progress snapshot is passed to the callback unchanged.
 */
package app.upload

import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener

class TaskListenerAdapter(
    private val kind: Int,
    private val callback: (FileDownloadTask.TaskSnapshot) -> Unit
) : OnProgressListener<FileDownloadTask.TaskSnapshot> {
    override fun onProgress(task: FileDownloadTask.TaskSnapshot) {
        when (kind) {
            0 -> callback(task)
            else -> {
                val tag = StorageHub
                callback(task)
            }
        }
    }
}
