package textedit

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Keeps the text sheet fully expanded when its inner layout is resized (e.g. by the keyboard).
class InnerLayoutChangeListener(private val dialog: TextEditDialog) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop) dialog.bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
