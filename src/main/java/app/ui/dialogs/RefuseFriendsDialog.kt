/*
 * Confirms refusing friends: cancel and confirm both dismiss the dialog, and confirm first runs
 * confirmListener. The checkbox stores a reminder preference through RefuseRemindersListener.
 * Touching outside cancels the dialog, and its CancelListener does nothing.
 */
package app.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogRefuseFriendsBinding

class RefuseFriendsDialog(context: Context) : BindingDialog<DialogRefuseFriendsBinding>(context),
    View.OnClickListener {
    /**
     * Optional; if it is left null, confirm just dismisses.
     */
    var confirmListener: View.OnClickListener? = null

    override fun createBinding(): DialogRefuseFriendsBinding {
        val inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_refuse_friends, null, false)
        val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(inflate, R.id.checkBox)
        val cancelText = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.cancelText)
        val confirmText = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.confirmText)
        val extraText = ViewBindings.findChildViewById<AppCompatTextView>(inflate, 2131363045)
        // Four views must exist, including one found only by a raw id, which is checked but not
        // passed into the binding. The error names the first one missing, in that order.
        return if (checkBox != null && cancelText != null && confirmText != null && extraText != null) DialogRefuseFriendsBinding(
            inflate as ConstraintLayout,
            checkBox,
            cancelText,
            confirmText
        ) else {
            val resources = inflate.resources
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName((if (checkBox == null) R.id.checkBox else if (cancelText == null) R.id.cancelText else if (confirmText == null) R.id.confirmText else 2131363045)))
        }
    }

    override fun onClick(v: View) {
        // Clicks from any other view id are ignored.
        when (v.id) {
            R.id.confirmText -> {
                // The listener runs before dismiss, so it sees the dialog still showing.
                confirmListener?.onClick(v)
                dismiss()
            }
            R.id.cancelText -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        // Touching outside cancels the dialog rather than dismissing it through a button, and that
        // fires the cancel listener set below.
        setCanceledOnTouchOutside(true)

        (binding).checkBox
            .setOnCheckedChangeListener(RefuseRemindersListener())
        (binding).cancelText.setOnClickListener(this)
        (binding).confirmText.setOnClickListener(this)
        setOnCancelListener(CancelListener(this))
    }

}
