/*
 * Glide target that puts the loaded bitmap, or on failure a fixed drawable resource, into the
 * given ImageView, then runs the matching callback.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoadTarget(
    val imageView: ImageView,
    val onSuccess: Function0<Unit>,
    val onError: Function0<Unit>
) : CustomTarget<Bitmap>() {
    val placeholderResId: Int = 2131231249
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
        onSuccess.invoke()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.setImageResource(placeholderResId)
        onError.invoke()
    }

    /**
     * Clearing leaves the view's current image as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
