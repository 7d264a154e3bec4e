/*
 * Limits the dialog's message text and positive button to half the dialog root's width once it is
 * shown, so a 1000 px root allows 500 px each.
 */
package noticesetting

import android.content.DialogInterface
import locket.live.databinding.DialogBaseSimpleBinding

class DialogShowListener(private val dialog: CloseNoticeDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val screenWidth = (dialog.binding as DialogBaseSimpleBinding).root.width
        (dialog.binding as DialogBaseSimpleBinding).apply {
            messageText.maxWidth = screenWidth / 2
            positiveButton.maxWidth = screenWidth / 2
        }
    }
}
