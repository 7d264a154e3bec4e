/*
 * Reports done to the host, then dismisses the bottom sheet.
 */
package locket.live.ui.photo.send.bottom

class DoneDismissAction(val dialog: BottomNoteSendToDialog) : () -> Unit {
    override fun invoke() {
        dialog.callback.onDone()
        dialog.bottomSheetDialog.dismiss()
    }
}
