package app.upload

import com.google.firebase.storage.OnProgressListener

/**
 * Passes every progress snapshot to listener, whatever listenerId is.
 */
class TaskProgressListener(val listenerId: Int, val listener: (Any?) -> Unit) : OnProgressListener<Any?> {
    override fun onProgress(snapshot: Any?) {
        when (listenerId) {
            else -> listener(snapshot)
        }
    }
}
