/*
 * Adapts a Play services OnSuccessListener to a plain function and passes the result through
 * unchanged.
 */
package locket.live.ui.history

import com.google.android.gms.tasks.OnSuccessListener

class ForwardSuccessListener(
    private val callback: (Any?) -> Unit,
) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) { callback(o) }
}
