/*
 * Cancel listener switching on type: 0 dismisses a ConfirmDialog, and any other value makes
 * cancelling a SimpleMessageDialog act as a positive-button tap. A target of the wrong class
 * throws ClassCastException.
 */
package app.comment

import android.content.DialogInterface
import app.core.SimpleMessageDialog
import dialog.BindingDialog
import locket.live.databinding.DialogBaseSimpleBinding

class DismissListener(val target: BindingDialog<*>, val type: Int) :
  DialogInterface.OnCancelListener {
  override fun onCancel(dialogInterface: DialogInterface?) {
    when (type) {
      0 -> {
        val dialog = target as ConfirmDialog
        dialog.dismiss()
      }
      else -> {
        val dialog = target as SimpleMessageDialog
        val positiveButton = (dialog.binding as DialogBaseSimpleBinding).positiveButton
        dialog.clickListener.onClick(positiveButton)
      }
    }
  }
}
