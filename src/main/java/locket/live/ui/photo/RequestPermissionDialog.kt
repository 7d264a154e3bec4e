/*
 * Centered permission dialog built on a view binding. createBinding inflates the layout and
 * requires the icon, title, message and negative-text views. onCreate sizes the window and
 * attaches the caller's listeners plus a cancel action. The listeners are read only once, in
 * onCreate. They must therefore be assigned before the dialog is first created; later assignments
 * never reach the views.
 */
package locket.live.ui.photo

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import dialog.BindingDialog
import locket.live.R
import locket.live.databinding.DialogRequestPermissionBinding
import util.DimenUtils

class RequestPermissionDialog(context: Context) : BindingDialog<ViewBinding>(context) {
    /**
     * Both listeners are optional; null leaves the matching view without a click handler.
     */
    var positiveClickListener: View.OnClickListener? = null
    var negativeClickListener: View.OnClickListener? = null

    override fun createBinding(): ViewBinding {
        val inflater = LayoutInflater.from(getContext())
        // Inflated with no parent, so the root gets no layout params from a container.
        val inflatedView = inflater.inflate(R.layout.dialog_request_permission, null, false)
        val id = R.id.icon_image
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, id) ?: run {
            val resourceName = inflatedView.getResources().getResourceName(id)
            // A missing view fails at once with its resource name, e.g. Missing required view with
            // ID: locket.live:id/icon_image.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Must be present in the layout, but the binding keeps no reference to it
        val titleId = R.id.title_text
        ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, titleId) ?: run {
            val resourceName = inflatedView.getResources().getResourceName(titleId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val messageId = R.id.message_text
        val message = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, messageId) ?: run {
            val resourceName = inflatedView.getResources().getResourceName(messageId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val negativeId = R.id.negative_text
        val negative = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, negativeId) ?: run {
            val resourceName = inflatedView.getResources().getResourceName(negativeId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root is cast to LinearLayout, so a layout with a different root type throws
        // ClassCastException here.
        return DialogRequestPermissionBinding(
            inflatedView as LinearLayout,
            icon,
            message,
            negative
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupWindow()
        getWindow()?.setGravity(Gravity.CENTER)
        // Sixteen dp of padding on the left and right of the decor view keeps the centered dialog
        // off the screen edges.
        getWindow()?.getDecorView()?.setPadding(DimenUtils.dpToPx(16), 0, DimenUtils.dpToPx(16), 0)

        // The casts hold because binding is the DialogRequestPermissionBinding that createBinding
        // returns. Tapping the icon calls cancel(), which dismisses the dialog and fires any
        // cancel listener.
        val negative = negativeClickListener
        if (negative != null) {
            (binding as DialogRequestPermissionBinding).messageText.setOnClickListener(negative)
        }
        val positive = positiveClickListener
        if (positive != null) {
            (binding as DialogRequestPermissionBinding).negativeText.setOnClickListener(positive)
        }
        (binding as DialogRequestPermissionBinding).iconImage.setOnClickListener { cancel() }
    }

    companion object {
        const val DEFAULT_STYLE: Int = 0
    }
}
