package dialog

import android.content.Context
import android.os.Bundle
import locket.live.databinding.DialogSimpleInputBinding

/**
 * Asks for one line of text, prefilled with text. Confirm hands the input to onConfirm;
 * cancel and close only dismiss.
 */
class InputDialog(context: Context) : BindingDialog<DialogSimpleInputBinding>(context) {
    var titleResId = 0
    var text: String = ""
    var messageResId = 0
    var buttonResId = 0
    var onConfirm: (String) -> Unit = {}

    override fun createBinding(): DialogSimpleInputBinding = DialogSimpleInputBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding.run {
            if (titleResId != 0) titleText.setText(titleResId)
            if (messageResId != 0) inputField.setHint(messageResId)
            if (buttonResId != 0) cancelButton.setText(buttonResId)
            inputField.setText(text)
            confirmButton.setOnClickListener {
                onConfirm(inputField.text.toString())
                dismiss()
            }
            cancelButton.setOnClickListener { dismiss() }
            closeButton.setOnClickListener { dismiss() }
        }
    }
}
