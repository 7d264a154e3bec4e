/*
 * Confirmation dialog opened when the permanent notice switch is turned off; both its positive
 * button and its message text click that switch again and then dismiss. onCreate inflates the
 * simple base layout, fills its three texts, hides the secondary title and sets the title's top
 * margin to zero. It also attaches a cancel listener and DialogShowListener, which sizes the texts
 * once the dialog has a width.
 */
package noticesetting

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import dialog.BindingDialog
import dialog.DismissCancelListener
import locket.live.R
import locket.live.databinding.DialogBaseSimpleBinding
import app.core.getString2
import util.DimenUtils

class CloseNoticeDialog(activity: Activity, private val button: CompoundButton) :
    BindingDialog<ViewBinding>(activity) {
    
    companion object {
        const val initialValue = 0
    }

    override fun createBinding(): ViewBinding {
        return DialogBaseSimpleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
            (binding as DialogBaseSimpleBinding).apply {
                titleText.text = getString2(R.string.notification_permission_description)
                positiveButton.text = getString2(R.string.shared_setting_notify)
                messageText.text = getString2(R.string.notification_permission)
                tvTitle.visibility = View.GONE
                (titleText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.topMargin = DimenUtils.dpToPx(0)
                }
                // performClick toggles the passed switch back on and runs its click listener,
                // which saves the enabled flag and initialises the notification.
                positiveButton.setOnClickListener {
                        button.performClick()
                        tryDismiss()
                }
                messageText.setOnClickListener {
                        button.performClick()
                        tryDismiss()
                }
                this@CloseNoticeDialog.setOnCancelListener(DismissCancelListener(this@CloseNoticeDialog, 1))
                // Widths are applied on show because the root has no measured width while onCreate
                // runs.
                this@CloseNoticeDialog.setOnShowListener(DialogShowListener(this@CloseNoticeDialog))
            }
    }
}
