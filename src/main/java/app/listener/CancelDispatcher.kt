/*
 * Sends a dialog cancel to its owner, picked by tag: 0 calls PhotoSendBottom's callback.onDismiss,
 * any other value calls StoreItemApplyDialog's listener.cancel.
 */
package app.listener

import android.content.DialogInterface
import app.store.dialog.StoreItemApplyDialog
import locket.live.ui.photo.send.bottom.PhotoSendBottom

class CancelDispatcher(private val owner: Any, private val tag: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // A wrong owner type for the tag throws ClassCastException only when the cancel happens.
        when (tag) {
            0 -> (owner as PhotoSendBottom).callback.onDismiss()
            else -> {
                val dialog2 = owner as StoreItemApplyDialog
                dialog2.listener.cancel()
            }
        }
    }
}
