/*
 * Routes a dialog cancel to one of two targets, picked by the type code passed in.
 */
package locket.live.ui.history.preview

import android.content.DialogInterface

import locket.live.ui.photo.edit.base.BaseBottomDialog

class DialogCancelListener(private val target: Any, private val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (type) {
            0 -> (target as PhotoMoreDialog).dismissDialog()
            else -> {
                // Every type other than 0 lands here, so the target must be a BaseBottomDialog or
                // the cast throws.
                val bsd = target as BaseBottomDialog<*>
                bsd.setFullscreen(bsd.hasData)
            }
        }
    }
}
