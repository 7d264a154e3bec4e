/*
 * Wraps a showable dialog so the manager can show, dismiss, observe and release it.
 */
package dialog2

import android.content.DialogInterface

interface DialogHandle {
    fun show()

    fun dismiss()

    fun setOnShowListener(onShowListener: DialogInterface.OnShowListener?)

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?)

    fun release()
}
