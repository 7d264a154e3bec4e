/*
 * Close action for a VideoSendBottom: it notifies the callback first, then dismisses the bottom
 * sheet dialog.
 */
package locket.live.ui.photo.send.bottom

class DismissAction(private val dialog: VideoSendBottom) : Function0<Unit> {
    override fun invoke() {
        dialog.callback.onDismiss()
        dialog.bottomSheetDialog.dismiss()
    }
}
