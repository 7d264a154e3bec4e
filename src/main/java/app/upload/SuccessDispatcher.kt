/*
 * Adapts a Play services success listener to either a one-argument callback or a
 * TaskCompletionSource, selected by the mode given at construction.
 */
package app.upload

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

class SuccessDispatcher(
    val action: Any,
    val mode: Int,
) : OnSuccessListener<Any?> {
    override fun onSuccess(p0: Any?) {
        // Modes 0..2 forward the result to a callback, any other mode completes a task
        when (mode) {
            0 -> {
                val cb = action as (Any?) -> Unit
                cb(p0)
            }
            1 -> {
                val cb = action as (Any?) -> Unit
                cb(p0)
            }
            2 -> {
                val cb = action as (Any?) -> Unit
                cb(p0)
            }
            else -> {
                // If mode is outside 0 to 2 but action is not a TaskCompletionSource, this cast
                // throws ClassCastException.
                val cb = action as TaskCompletionSource<Any?>
                cb.setResult(p0)
            }
        }
    }
}
