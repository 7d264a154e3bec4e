package app.listeners

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import locket.live.databinding.CommonProgressLoadingBinding
import locket.live.ui.history.sharevideo.ProgressDialog

class RunnableDispatcher(
    private val value: Int,
    private val type: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val behavior = target as SideSheetBehavior<*>
                // Skips the move when t holds no view.
                val sheet = behavior.t.get() as View?
                if (sheet != null) behavior.i(sheet, value, false)
            }
            else -> {
                val dialog = target as ProgressDialog
                val l = ProgressDialog.DEFAULT_CODE
                dialog.progressView.setProgress(value)

                val b = dialog.binding as CommonProgressLoadingBinding
                // The same value feeds the bar and the label, e.g. 40 gives "40%".
                val pct = "$value%"
                b.messageText.setText(pct)
            }
        }
    }
}
