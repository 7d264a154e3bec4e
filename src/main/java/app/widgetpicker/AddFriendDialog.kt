/*
 * Shows a dialog with a title, message and two buttons that asks the user to add a widget, built
 * on a binding that createBinding inflates. onCreate sets all four texts, then sends
 * positive-button clicks through MultiActionClickListener to the supplied addFriendClick callback
 * and negative-button clicks to CancelClickListener. It also sets a cancel listener and a show
 * listener, ButtonWidthListener, which limits widths once the dialog appears.
 */
package app.widgetpicker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.core.getString2
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogBaseSimpleBinding
import locket.live.ui.friends.addFriendPage.ui.MultiActionClickListener
import locket.live.ui.photo.DialogCancelListener

class AddFriendDialog(
    context: Context, finishActivity: Boolean, addFriendClick: () -> Unit
) : BindingDialog<DialogBaseSimpleBinding>(context) {

    /**
     * This property shadows the constructor parameter of the same name inside the class body, so
     * later uses of addFriendClick refer to the wrapped listener.
     */
    private val addFriendClick: MultiActionClickListener = MultiActionClickListener(
        3, this, addFriendClick
    )
    /**
     * finishActivity is only passed on to this listener; the dialog itself never reads it.
     */
    private val cancelClick: CancelClickListener = CancelClickListener(
        dialog = this, finishActivity = finishActivity
    )

    override fun createBinding(): DialogBaseSimpleBinding {
        return DialogBaseSimpleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding.titleText.text = getString2(R.string.add_widget)
        binding.positiveButton.text = getString2(R.string.txt_button_add)
        binding.messageText.text = getString2(R.string.title_dialog_no_widget)
        binding.negativeButton.text = getString2(R.string.cancel)
        binding.positiveButton.setOnClickListener(addFriendClick)
        binding.negativeButton.setOnClickListener(cancelClick)

        setOnCancelListener(DialogCancelListener(this, 1))
        setOnShowListener(ButtonWidthListener(this))
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
