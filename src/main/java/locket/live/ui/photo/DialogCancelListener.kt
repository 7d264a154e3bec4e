/*
 * Closes a BindingDialog according to its mode when it is cancelled. DEFAULT_MODE casts the owner
 * to AskShareDialog and dismisses it; every other mode casts it to AddFriendDialog and cancels it,
 * so the owner's type must match the mode.
 */
package locket.live.ui.photo

import android.content.DialogInterface
import dialog.BindingDialog
import app.widgetpicker.AddFriendDialog

class DialogCancelListener(private val owner: BindingDialog<*>, private val type: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(p0: DialogInterface?) {
        when (type) {
            AskShareDialog.DEFAULT_MODE -> {
                (owner as AskShareDialog).dismiss()
            }
            else -> {
                (owner as AddFriendDialog).cancel()
            }
        }
    }
}
