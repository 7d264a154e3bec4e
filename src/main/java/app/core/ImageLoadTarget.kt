package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util.lazy.Unit
import xa.Function0
import imagetarget.ImageTarget
import imagetransition.ImageTransition

class ImageLoadTarget(
    val imageView: ImageView,
    val onSuccess: Function0<Unit>,
    val onError: Function0<Unit>
) : ImageTarget() {
    val placeholderResId: Int = 2131231249
    override fun onResourceReady(resource: Any?, transition: ImageTransition?) {
        // The load must deliver a Bitmap, or this cast throws ClassCastException.
        imageView.setImageBitmap(resource as Bitmap)
        onSuccess.invoke()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // On failure the fixed placeholder replaces any previous image before onError runs.
        imageView.setImageResource(placeholderResId)
        onError.invoke()
    }
}
