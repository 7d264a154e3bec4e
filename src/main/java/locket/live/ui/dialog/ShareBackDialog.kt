/*
 * Bottom sheet with three choices, each of which reports to ShareActions and then dismisses.
 * tvEdit calls exit(), tvExit calls confirm() and tvCancel calls cancel().
 */
package locket.live.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import dialog.LifecycleBindingDialog
import locket.live.databinding.DialogShareBackBinding
import app.core.setClickListener

class ShareBackDialog(
    context: Context,
    lifecycle: Lifecycle,
    val callback: ShareActions
) : LifecycleBindingDialog(context, lifecycle) {

    interface ShareActions {
        fun exit()
        fun confirm()
        fun cancel()
    }

    override fun createBinding(): ViewBinding {
        return DialogShareBackBinding.inflate(layoutInflater)
    }

    /**
     * Pins the window to the bottom at full width, with its height wrapping the content. Removing
     * the decor padding lets the sheet reach the screen edges, and an outside tap closes it
     * without any callback.
     */
    override fun setupWindow() {
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Reassigning the attributes makes the window apply the width and height changed above.
        window?.attributes = window?.attributes
        window?.decorView?.setPadding(0, 0, 0, 0)
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()

        (binding as DialogShareBackBinding).run {
            tvEdit.setClickListener {
                callback.exit()
                dismiss()
            }
            tvExit.setClickListener {
                callback.confirm()
                dismiss()
            }
            tvCancel.setClickListener{
                callback.cancel()
                dismiss()
            }
        }
    }
}
