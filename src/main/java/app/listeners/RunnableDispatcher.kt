/*
 * Applies a progress value to a ProgressDialog. The constructor's type selects the branch, and the
 * fallback branch sets the progress view and a matching percentage label.
 */
package app.listeners

import locket.live.databinding.CommonProgressLoadingBinding
import locket.live.ui.history.sharevideo.ProgressDialog

class RunnableDispatcher(
    private val value: Int,
    private val type: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            // Case 0 (the side sheet's) stands in RunnableDispatcherLibraryCases.kt.
            else -> {
                val dialog = target as ProgressDialog
                val l = ProgressDialog.DEFAULT_CODE
                // The same value drives both the bar and the label. For example, 42 sets the bar
                // to 42 and shows "42%".
                dialog.progressView.progress = value

                val b = dialog.binding as CommonProgressLoadingBinding
                val pct = "$value%"
                b.messageText.setText(pct)
            }
        }
    }
}
