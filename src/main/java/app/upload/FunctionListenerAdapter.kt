/*
 * Adapts a lambda to a storage progress listener and passes every progress snapshot straight to
 * it, whatever the adapterId.
 */
package app.upload

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageTask

class FunctionListenerAdapter(val adapterId: Int, val listener: (Any?) -> Unit) : OnProgressListener<StorageTask.ProvideError> {
    override fun onProgress(snapshot: StorageTask.ProvideError) {
        when (adapterId) {
            else -> listener(snapshot)
        }
    }
}
