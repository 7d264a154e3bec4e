/*
 * When a bottom sheet dialog is shown, it is expanded at once.
 */
package app.listener

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.expandBottomSheet

class BottomSheetShowHandler : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        (dialog as BottomSheetDialog).expandBottomSheet()
    }
}
