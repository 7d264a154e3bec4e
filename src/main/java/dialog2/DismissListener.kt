package dialog2

import android.content.DialogInterface
import locket.live.ui.photo.edit.base.BaseBottomDialog

/**
 * Type 1: an edit panel's sheet was dismissed, so its hide listener brings the main panel back.
 */
class DismissListener(private val target: Any, private val type: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (type == 1) {
            (target as BaseBottomDialog<*>).listener?.onHide()
        }
    }
}
