package app.listeners

import android.app.Dialog
import android.content.Context

/** A dialog that records whether it may be cancelled (isShown) and, once read, whether the theme lets an outside touch close it (page). */
open class CancelableDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var isShown = true
    var page = true
    var isMaximized = false

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        isShown = flag
    }
}
