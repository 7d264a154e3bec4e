/*
 * Glide target that puts each loaded, failed or cleared bitmap into one image view of a
 * home-screen widget. Every case goes through setBitmap, which makes a partial RemoteViews update
 * for the given widget id.
 */
package widget3

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapWidgetTarget(
    private val context: Context,
    private val viewId: Int,
    @LayoutRes layoutId: Int,
    private val appWidgetId: Int
) : CustomTarget<Bitmap?>() {

    /**
     * Built once from the layout and reused for every update of this target.
     */
    private val views = RemoteViews(context.packageName, layoutId)

    private fun setBitmap(bitmap: Bitmap?) {
        AppWidgetManager.getInstance(context).apply {
            views.setImageViewBitmap(viewId, bitmap)
            // A partial update merges these actions into the widget's current views and leaves its
            // other views unchanged.
            partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        setBitmap(resource)
    }

    /**
     * Drawables without an intrinsic size report -1, so width and height are raised to at least 1
     * to give toBitmap a valid size.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load shows the error drawable when one is given, else blanks the image.
        setBitmap(errorDrawable?.let { it.toBitmap(it.intrinsicWidth.coerceAtLeast(1), it.intrinsicHeight.coerceAtLeast(1)) })
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Clearing the request blanks the image instead of showing the placeholder.
        setBitmap(null)
    }
}
