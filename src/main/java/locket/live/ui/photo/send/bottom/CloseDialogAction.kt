/*
 * Tells the dialog's callback it is done, then dismisses its bottom sheet.
 */
package locket.live.ui.photo.send.bottom

class CloseDialogAction(val dialog: BottomSendToDialog) : () -> Unit {
    override fun invoke() {
        dialog.callback.onDone()
        dialog.bottomSheet.dismiss()
    }
}
