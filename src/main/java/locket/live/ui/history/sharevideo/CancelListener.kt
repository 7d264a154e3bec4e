package locket.live.ui.history.sharevideo

import android.content.DialogInterface
import locket.live.ui.photo.send.bottom.BottomSendToDialog
import locket.live.ui.photo.send.bottom.VideoSendBottom

/**
 * One cancel listener serves three dialogs. kind 0 means a ProgressDialog owner, 1 a
 * BottomSendToDialog, and any other value a VideoSendBottom. owner must match kind, or the cast
 * throws ClassCastException.
 */
class CancelListener(
    private val owner: Any,
    private val kind: Int,
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        when (kind) {
            0 -> {
                with(owner as ProgressDialog) {
                    onCancelCallback()
                    dismiss()
                }
            }
            1 -> {
                (owner as BottomSendToDialog).callback.onDismiss()
            }
            else -> {
                (owner as VideoSendBottom).callback.onDismiss()
            }
        }
    }
}
