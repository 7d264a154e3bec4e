/*
 * Expands the BottomSheetDialog on show; the constructor tag is only stored.
 */
package app.listener

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.expandBottomSheet

class BottomSheetShowListener(private val tag: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        (dialog as BottomSheetDialog).expandBottomSheet()
    }
}
