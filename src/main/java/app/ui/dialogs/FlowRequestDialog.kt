/*
 * Shows a centered dialog for a contact's request, with a confirm icon and a close icon wired to a
 * Callback. The contact's photo is loaded through Glide into a QrCodeTarget, which fills the
 * avatar, the name and the code once the bitmap is ready. createBinding checks the views first,
 * and onCreate then uses that binding before the load starts.
 */
package app.ui.dialogs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import contacts.ContactInfo
import app.core.ColorOverlayTransform
import dialog.BindingDialog
import app.upload.DismissCallback2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import locket.live.LocketApplication
import locket.live.R
import locket.live.databinding.LayoutFlowRequestBinding
import util.DimenUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class FlowRequestDialog(
    activity: Activity,
    private val flowRequest: ContactInfo,
    private val friendName: String,
    callback: DismissCallback2
) : BindingDialog<LayoutFlowRequestBinding>(activity) {
    /**
     * The DismissCallback2 passed in is kept as this dialog's Callback, and the two icons call its
     * confirm and cancel.
     */
    private val callback: Callback = callback

    override fun createBinding(): LayoutFlowRequestBinding {
        val inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_flow_request, null, false)
        val i = R.id.icon
        val iconView = ViewBindings.findChildViewById<TextView>(inflate, i)
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.image)
        val photoUri = ViewBindings.findChildViewById<TextView>(inflate, R.id.urlText)
        val usernameView = ViewBindings.findChildViewById<TextView>(inflate, R.id.username)
        val closeIconView = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.closeIcon)
        // All five views must be found, or the exception names the first one missing, checked in
        // the order icon, image, urlText, username, closeIcon.
        return if (iconView != null && imageView != null && photoUri != null && usernameView != null && closeIconView != null) LayoutFlowRequestBinding(
            inflate as LinearLayoutCompat,
            iconView,
            imageView,
            photoUri,
            usernameView,
            closeIconView
        ) else {
            val resources = inflate.resources
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName((if (iconView == null) i else if (imageView == null) R.id.image else if (photoUri == null) R.id.urlText else if (usernameView == null) R.id.username else R.id.closeIcon)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        window?.setGravity(Gravity.CENTER)
        // Adds 16dp of side padding to the window's decor view, so the centered dialog keeps a
        // margin from the screen edges.
        window?.decorView?.setPadding(DimenUtils.dpToPx(16), 0, DimenUtils.dpToPx(16), 0)
        (this.binding).icon.setOnClickListener(View.OnClickListener { callback.confirm() })
        (this.binding).closeIcon.setOnClickListener(View.OnClickListener { callback.cancel() })
        val contactInfo = this.flowRequest
        // The names are joined with no separator, so first "Ab" and last "Cd" give "AbCd". The
        // result becomes the target's title.
        val fullName = "${contactInfo.firstName}${contactInfo.lastName}"
        val overrideX = DimenUtils.dpToPx(70)
        val overrideY = DimenUtils.dpToPx(70)
        // The target is sized 70dp by 70dp, and friendName is passed in as the code it formats.
        val target = QrCodeTarget(
            this,
            fullName,
            friendName, overrideX, overrideY)
        val requestBuilder = Glide.with(this.context).asBitmap()
        val photoUri = contactInfo.photoUri
        // Uses the default drawable when the contact has no photo
        val model: Any = if (photoUri == null || photoUri.isBlank()) 2131231378 else photoUri
        // The same resource serves as the error fallback, so a failed URL load also shows it,
        // circle-cropped.
        val options = requestBuilder.load(model).apply(RequestOptions.bitmapTransform(CircleCrop())).error(2131231378) as RequestBuilder<Bitmap>
        // Reads the application context; the value is not used
        LocketApplication.appContext
        val overlayColor = Color.parseColor("#1A000000")
        // The overlay color is drawn first, and a circle crop follows it.
        val request = options.transform(ColorOverlayTransform(overlayColor), CircleCrop()) as RequestBuilder<Bitmap>
        request.into(target)
    }


    /**
     * Receives the dialog's two actions: confirm from the icon view, cancel from the close icon.
     */
    interface Callback {
        fun confirm()

        fun cancel()
    }
}
