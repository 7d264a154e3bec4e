package app.listener

import android.content.DialogInterface
import app.core.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowHandler : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The cast fails for any dialog that is not a BottomSheetDialog.
        ViewUtils.expandBottomSheet(dialog as BottomSheetDialog)
    }
}
