/*
 * Centered survey prompt whose question text is formatted with the timestamp passed in. The close
 * icon and a cancel by back press both call listener.close(). Submit instead passes the dismiss
 * listener captured by the overridden setOnDismissListener to setDismissCallback, then dismisses.
 * Because that override only stores the listener, the dialog never registers it; it reaches the
 * survey page only through submit.
 */
package locket.live.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogSurveyBinding
import app.core.getDimensionPixelSizeCompat
import app.core.getString2

class SurveyDialog(
    context: Context,
    val timestamp: Long,
    val listener: SurveyActions
) : BindingDialog<ViewBinding>(context) {
    interface SurveyActions {
        fun setDismissCallback(listener: DialogInterface.OnDismissListener)
        fun close()
    }

    /**
     * Null until setOnDismissListener is called; in that case submit skips setDismissCallback and
     * just dismisses.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    // Keeps the listener instead of registering it on the dialog
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun createBinding(): ViewBinding {
        return DialogSurveyBinding.inflate(LayoutInflater.from(context))
    }

    override fun setupWindow() {
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = window?.attributes
        // The horizontal inset keeps the full-width window off the screen edges. Outside taps are
        // ignored, so only the icon, submit or back can close the dialog.
        val paddingHorizontal = getDimensionPixelSizeCompat(R.dimen.spacing_lv1_lg)
        window?.decorView?.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        (binding as DialogSurveyBinding).run {
            questionText.text = getString2(R.string.survey_question, timestamp)
            iconImage.setOnClickListener {
                listener.close()
                dismiss()
            }
            // Submit hands the held dismiss listener to the survey page, then hides the dialog.
            submitText.setOnClickListener {
                dismissListener?.let { listener.setDismissCallback(it) }
                dismiss()
            }
        }

        // A back press cancels, which runs close() and then dismisses. The icon calls close()
        // itself, since dismiss() alone does not fire this listener.
        setOnCancelListener {
            listener.close()
        }
    }
}
