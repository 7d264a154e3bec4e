/*
 * Builds a prompt view and hosts it inside a ContentOverlayDialog, exposing it through the
 * DialogHandle show/dismiss contract. show attaches this view to the dialog. The close, cancel and
 * register buttons all go through dismiss, and the lifecycle helper also dismisses when it reports
 * destruction. Both show and dismiss set LocketApplication.isStartupDone to true.
 */
package locket.live.ui.photo

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import dialog2.DialogHandle
import locket.live.LocketApplication
import locket.live.R
import locket.live.base.dialog.BaseLifecycle
import locket.live.ui.BackPressListener
import locket.live.ui.widget.friends.AddWidgetsFragment
import app.core.setClickListener

class AddWidgetFirstView(val activity: FragmentActivity, val fragment: SquareCaptureFragment) :
    FrameLayout(activity), DialogHandle {
    private val dialog: ContentOverlayDialog

    init {
        // The inflated children are added to this FrameLayout itself, so the lookups below search
        // inside this view.
        val view = inflate(activity, 2131558502, this)
        dialog = ContentOverlayDialog(activity)
        val closeBtn = view.findViewById<View>(R.id.iv_close)
        val btnCancel = view.findViewById<View>(R.id.cancelView)
        val btnRegister = view.findViewById<View>(R.id.register_btn)
        closeBtn.setClickListener { dismiss() }
        btnCancel.setClickListener { dismiss() }
        btnRegister.setClickListener {
            dismiss()
            // Dismisses first and then waits 300 ms before asking the host activity to push
            // AddWidgetsFragment. Nothing is pushed if the activity is not a BackPressListener.
            postDelayed({ (activity as? BackPressListener)?.addBackPressListener(AddWidgetsFragment.newInstance()) }, 300L)
        }
        // Its onDestroyed calls dismiss, so the overlay is closed when the activity's lifecycle
        // reports destruction.
        AddWidgetLifecycle(activity.lifecycle)
    }

    override fun dismiss() {
        dialog.dismiss()
        LocketApplication.isStartupDone = true
    }

    override fun release() {
        dismiss()
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        dialog.setOnDismissListener(onDismissListener)
    }

    override fun setOnShowListener(onShowListener: DialogInterface.OnShowListener?) {
        dialog.setOnShowListener(onShowListener)
    }

    override fun show() {
        dialog.attachContent(this)
        LocketApplication.isStartupDone = true
    }

    inner class AddWidgetLifecycle(lifecycle: Lifecycle) : BaseLifecycle(lifecycle) {
        override fun onResumed() {
        }

        override fun onPaused() {
        }

        override fun onDestroyed() {
            dismiss()
        }
    }
}
