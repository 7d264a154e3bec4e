/*
 * Modal loading dialog that shows a ProgressRingView and routes cancellation to onCancelCallback.
 */
package locket.live.ui.history.sharevideo

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.UserPropertyTracker
import dialog.BindingDialog
import locket.live.databinding.CommonProgressLoadingBinding
import util.DimenUtils

class ProgressDialog(
    context: Context,
) : BindingDialog<CommonProgressLoadingBinding>(context) {

    val progressView = ProgressRingView(context)

    /**
     * Run by CancelListener when the dialog is cancelled, just before it dismisses. It does
     * nothing by default.
     */
    var onCancelCallback: () -> Unit = ProgressDialogNoOpAction

    override fun createBinding(): CommonProgressLoadingBinding =
        CommonProgressLoadingBinding.inflate(LayoutInflater.from(getContext()))

    /**
     * When the base back handling cancels the dialog, onCancelCallback runs through the listener
     * set in onCreate. A cancel event with code 0 is then logged.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        UserPropertyTracker.logEvent(
            "select_photo_generate_done",
            mapOf(
                "status" to "cancel",
                "code" to DEFAULT_CODE.toString(),
            ),
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val hor = DimenUtils.dpToPx(20)

        window?.decorView?.setPadding(hor, 0, hor, 0)
        // Outside taps never cancel, so they never trigger onCancelCallback.
        setCanceledOnTouchOutside(false)
        window?.setGravity(Gravity.CENTER)

        binding.progressContainer.addView(progressView)

        setOnCancelListener(CancelListener(this, 0))
    }

    object ProgressDialogNoOpAction : () -> Unit {
        override fun invoke() {
            // no-op
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
