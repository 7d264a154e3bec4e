package ext

import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.RequestBuilder

/**
 * Loads the bitmap now (off the main thread) and sets it on [viewId] of [views]; a failed load
 * sets [fallback].
 */
fun RequestBuilder<Bitmap>.loadInto(views: RemoteViews, viewId: Int, fallback: Bitmap?) {
    val bitmap = try {
        submit().get()
    } catch (e: Exception) {
        fallback
    }
    views.setImageViewBitmap(viewId, bitmap)
}

/** Loads the bitmap now, passes it through [transform] and sets the result on [viewId]. */
fun RequestBuilder<Bitmap>.loadInto(views: RemoteViews, viewId: Int, transform: (Bitmap) -> Bitmap) {
    views.setImageViewBitmap(viewId, transform(submit().get()))
}
