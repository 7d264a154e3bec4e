package app.ui.dialogs

import android.content.DialogInterface

/**
 * Attached by RefuseFriendsDialog; runs on back press or outside touch.
 */
class CancelListener(private val dialog: RefuseFriendsDialog) : DialogInterface.OnCancelListener {
    // Cancelling needs no extra handling
    override fun onCancel(di: DialogInterface) {}
}
