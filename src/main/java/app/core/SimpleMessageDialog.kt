/*
 * Shows a one-button message dialog. After the base onCreate, it fills a simple layout with fixed
 * message and button text, hides the title and the second button, and zeroes the top margin above
 * the text. It also wires the click, cancel and show listeners and logs a multi_login event.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.comment.DismissListener
import dialog.BindingDialog
import dialog2.ShowListener
import locket.live.databinding.DialogBaseSimpleBinding
import locket.live.ui.dialog.ClickHandler
import util.DimenUtils

class SimpleMessageDialog(activity: Activity) : BindingDialog<ViewBinding>(activity) {

    val clickListener = ClickHandler(activity, 13)

    override fun createBinding(): ViewBinding {
        return DialogBaseSimpleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        (binding as DialogBaseSimpleBinding).apply {
            contentText.text = getString2(2131952161)
            positiveButton.text = getString2(2131952190)
            negativeButton.visibility = View.GONE
            tvTitle.visibility = View.GONE
            (contentText.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                DimenUtils.dpToPx(0)

            positiveButton.setOnClickListener(clickListener)
            setOnCancelListener(DismissListener(this@SimpleMessageDialog, 1))
            setOnShowListener(ShowListener(this@SimpleMessageDialog, 1))
            // This is logged in onCreate, so it fires once per dialog instance rather than on
            // every show.
            UserPropertyTracker.logEvent("multi_login", null)
        }
    }

    companion object {
        const val mode = 0
    }
}
