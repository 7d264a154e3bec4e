/*
 * Expands the bottom sheet of the given PhotoMoreDialog to its full height as soon as that dialog
 * is shown.
 */
package locket.live.ui.history.preview

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetBehavior

class PhotoMoreShowListener(private val dialog: PhotoMoreDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
