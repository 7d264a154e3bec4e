/*
 * Wraps a Kotlin function as a Firebase upload progress listener and forwards each snapshot to it
 * unchanged.
 */
package app.upload

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

class FunctionListenerAdapter2(private val callback: (UploadTask.TaskSnapshot) -> Unit) :
    OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        callback.invoke(snapshot)
    }
}
