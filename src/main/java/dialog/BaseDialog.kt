/*
 * Shows a one-button notice that a shared item's media kind is unsupported, using the layout the
 * lifecycle-bound base dialog inflates.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import locket.live.R
import locket.live.databinding.DialogBaseSimpleBinding
import locket.live.picker.ui.ClickHandler

/**
 * Tells the viewer that a shared item is of a kind this version can't show; its button closes it.
 */
class BaseDialog(context: Context, lifecycle: Lifecycle) : LifecycleBindingDialog(context, lifecycle) {
    override fun createBinding(): ViewBinding = DialogBaseSimpleBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        (binding as DialogBaseSimpleBinding).run {
            titleText.setText(R.string.media_not_support)
            // The message and negative button are hidden, leaving the title and a single button.
            messageText.visibility = View.GONE
            negativeButton.visibility = View.GONE
            positiveButton.setText(R.string.got_it)
            // ClickHandler gets this dialog together with case id 10 and handles the button press.
            positiveButton.setOnClickListener(ClickHandler(this@BaseDialog, 10))
        }
    }
}
