package locket.live.ui.dialog

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.ViewUtils

class CaptureDialogShowListener(
    private val bottomSheet: BottomSheetDialog,
    private val fragment: CaptureDialogFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        ViewUtils.expandBottomSheet(this.bottomSheet)
        kotlin.jvm.internal.l_2.j(this.fragment, "onShow", 4)
        val binding = this.fragment._binding
        val view = binding?.leftLabel
        // The binding may be null; leftLabel is made visible (0 = View.VISIBLE) only when it
        // exists.
        if (view != null) {
            view.setVisibility(0)
        }
    }
}
