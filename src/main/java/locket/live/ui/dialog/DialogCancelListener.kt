/*
 * One cancel listener serves two dialogs, and kind picks the branch. Kind 0 treats cancelling a
 * LoginExpiredDialog as a tap on its positive button. Any other kind tells a
 * WidgetChooseSizeDialog's listener that it was dismissed.
 */
package locket.live.ui.dialog

import android.content.DialogInterface
import dialog.BindingDialog
import locket.live.databinding.DialogBaseSimpleBinding
import app.store.dialog.WidgetChooseSizeDialog

class DialogCancelListener(
    private val owner: BindingDialog<*>,
    private val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        when (this.kind) {
            0 -> {
                // Cancelling acts like a click on the positive button
                val dialog = this.owner as LoginExpiredDialog
                val positiveButton = (dialog.binding as DialogBaseSimpleBinding).positiveButton
                dialog.clickListener.onClick(positiveButton)
            }
            else -> {
                // The owner must be the class its kind expects, or the cast throws
                // ClassCastException.
                val dialog = this.owner as WidgetChooseSizeDialog
                dialog.listener.onDismissed()
            }
        }
    }
}
