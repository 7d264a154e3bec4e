/*
 * When the capture bottom sheet appears, this listener expands it, logs onShow and makes the
 * fragment's left label visible.
 */
package locket.live.ui.dialog

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.expandBottomSheet
import kotlin.jvm.internal.AndroidUtils

class CaptureDialogShowListener(
    private val bottomSheet: BottomSheetDialog,
    private val fragment: CaptureDialogFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        (this.bottomSheet).expandBottomSheet()
        AndroidUtils.logWithLevel(this.fragment, "onShow", 4)
        // _binding may be null, and the label is only touched when both the binding and the label
        // exist.
        val binding = this.fragment._binding
        val view = binding?.leftLabel
        if (view != null) {
            // 0 is View.VISIBLE.
            view.setVisibility(0)
        }
    }
}
