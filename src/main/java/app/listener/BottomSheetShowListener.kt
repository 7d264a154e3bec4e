package app.listener

import android.content.DialogInterface
import app.core.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val tag: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Throws ClassCastException unless the shown dialog is a BottomSheetDialog.
        ViewUtils.expandBottomSheet(dialog as BottomSheetDialog)
    }
}
