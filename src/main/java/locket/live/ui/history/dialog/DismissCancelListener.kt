/*
 * OnCancelListener for a PhotoDelDialog, installed in onCreate; its onCancel runs no code.
 */
package locket.live.ui.history.dialog

import android.content.DialogInterface

class DismissCancelListener(private val dialog: PhotoDelDialog) :
        DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {

    }
}
