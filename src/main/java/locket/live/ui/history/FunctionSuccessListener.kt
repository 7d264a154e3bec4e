/*
 * Forwards a Play services task success result to the wrapped Kotlin callback.
 */
package locket.live.ui.history

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
