/*
 * One show listener serves several dialogs, and kind picks what happens to the target when the
 * dialog appears. It caps a LoginExpiredDialog's widths, or marks a PriorityDialog dismissed and
 * releases its inner dialog. It can also expand a ReportDialog's sheet, or stretch any other
 * BottomSheetDialog to full height and expand it. The target must have the class its kind expects,
 * or the cast fails.
 */
package locket.live.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import locket.live.R
import dialog2.PriorityDialog
import locket.live.databinding.DialogBaseSimpleBinding
import locket.live.ui.history.comment.ReportDialog

class DialogShowListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (this.kind) {
            0 -> {
                val dialog = this.target as LoginExpiredDialog
                // Both views are capped at half the root's width; for example, a root 1081 px wide
                // gives 540, since integer division drops the remainder.
                val maxWidth = (dialog.binding as DialogBaseSimpleBinding).root.getWidth() / 2
                (dialog.binding as DialogBaseSimpleBinding).messageText.setMaxWidth(maxWidth)
                (dialog.binding as DialogBaseSimpleBinding).positiveButton.setMaxWidth(maxWidth)
            }
            1 -> {
                val dialog = this.target as PriorityDialog
                // The dialog is marked dismissed first, and release runs only if the dialog was
                // shown.
                dialog.dismissed = true
                if (dialog.shown) {
                    dialog.dialog?.release()
                }
            }
            2 -> {
                // 3 = BottomSheetBehavior.STATE_EXPANDED
                val dialog = this.target as ReportDialog
                dialog.bottomSheetDialog.behavior.state = 3
            }
            else -> {
                val dialog = this.target as BottomSheetDialog
                (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?)?.let { frameLayout ->
                    val layoutParams = frameLayout.getLayoutParams()
                    if (layoutParams != null) {
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet fills its
                        // parent's height.
                        layoutParams.height = -1
                        frameLayout.setLayoutParams(layoutParams)
                        // 3 = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.state = 3
                    }
                }
            }
        }
    }
}
