package widget3

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapWidgetTarget(
    private val context: Context,
    private val viewId: Int,
    @LayoutRes layoutId: Int,
    private val appWidgetId: Int
) : CustomTarget<Bitmap?>() {

    /**
     * A single RemoteViews is reused for every image change on this widget.
     */
    private val views = RemoteViews(context.packageName, layoutId)

    private fun setBitmap(bitmap: Bitmap?) {
        AppWidgetManager.getInstance(context).apply {
            views.setImageViewBitmap(viewId, bitmap)
            // A partial update merges these views into the widget's current layout instead of
            // replacing it.
            partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val oldBounds = drawable.copyBounds()
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        drawable.bounds = oldBounds
        return bitmap
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        setBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load shows the error drawable when one is given, else blanks the image.
        setBitmap(errorDrawable?.let { drawableToBitmap(it) })
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        setBitmap(null)
    }
}
