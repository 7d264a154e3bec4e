/*
 * Styles bottom-sheet dialogs as they appear: it finds the sheet container, clears its background
 * to transparent and forces the sheet to the expanded state. The type code picks the cast for
 * target, so a caller must pair each code with the matching dialog class.
 */
package locket.live.ui.login

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import locket.live.R
import locket.live.ui.me.dialog.ChangeAvatarDialog

class BottomSheetShowListener(val target: Any, val type: Int) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // Code 0 expects a CountryPickerDialog and styles its wrapped dialog; any other value
        // expects a ChangeAvatarDialog, styled through its own window and behavior.
        when (type) {
            0 -> {
                (target as CountryPickerDialog).run {
                    val bottomSheetDialog = this.dialog
                    val bottomSheet =
                        bottomSheetDialog.window?.findViewById<View>(R.id.design_bottom_sheet)
                    bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
                    val sheetBehavior = bottomSheetDialog.behavior
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            else -> {
                val d = target as ChangeAvatarDialog
                val bottomSheet = d.window?.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
                val sheetBehavior = d.behavior
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
