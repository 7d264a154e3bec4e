/*
 * Adapts a lambda to a task success listener and forwards every result to it, whatever the
 * adapterId.
 */
package app.upload

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter(val adapterId: Int, val listener: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (adapterId) {
            else -> listener(result)
        }
    }
}
