package dialog

import android.content.DialogInterface
import noticesetting.CloseNoticeDialog

/**
 * Type 1: a cancelled CloseNoticeDialog closes without touching the notice switch.
 */
class DismissCancelListener(private val target: Any, private val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (type == 1) {
            (target as CloseNoticeDialog).tryDismiss()
        }
    }
}
