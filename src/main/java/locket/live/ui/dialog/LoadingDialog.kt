/*
 * Full-window loading indicator whose binding is built by hand from dialog_loading. The
 * LoadingView starts when the dialog is created and is hidden on every dismiss before the dialog
 * closes.
 */
package locket.live.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogLoadingBinding
import locket.live.ui.views.LoadingView

/**
 * Dialog that shows a [LoadingView] while it is open.
 */
class LoadingDialog(context: Context) : BindingDialog<ViewBinding>(context) {
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.loading_view)
        // The binding cannot be built without loading_view, so the resource name goes into a
        // NullPointerException instead.
        if (loadingView == null) {
            val resourceName = view.resources.getResourceName(R.id.loading_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return DialogLoadingBinding(view as ConstraintLayout, loadingView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        (binding as DialogLoadingBinding).loadingView.setBackgroundColor(0)
        (binding as DialogLoadingBinding).loadingView.show()
    }

    override fun dismiss() {
        (binding as DialogLoadingBinding).loadingView.hide()
        super.dismiss()
    }
}
