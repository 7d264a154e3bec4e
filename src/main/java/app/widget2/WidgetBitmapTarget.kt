/*
 * A Glide target that places a loaded bitmap into widget_frame_photo of the widget_frame_v2
 * layout. The shape mask is applied only when cropCircle is off, and the result is pushed as a
 * partial update, so the other views in the widget stay as they are.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import app.widget.render.ShapeEffectTransformation
import java.io.File
import locket.live.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class WidgetBitmapTarget(
  private val config: PhotoPartialUpdater.WidgetRequestState,
  private val context2: Context,
  private val manager: AppWidgetManager,
  private val widgetId: Int
) : CustomTarget<Bitmap>() {

  override fun onLoadCleared(placeholder: Drawable?) {
  }

  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    val photoBitmap = resource as Bitmap
    // With cropCircle off, a mask is applied only when layers.photo.shape names a file that exists
    // under layerPath. A missing layer, shape name or file leaves the bitmap unchanged.
    val maskedBitmap = if (config.cropCircle) {
      photoBitmap
    } else {
      // Apply the photo layer's shape mask when its file is present
      val shapeFile =
        config.config.layers?.photo?.shape?.let { shapeName ->
          File(config.config.layerPath, shapeName).takeIf { it.exists() }
        }

      if (shapeFile != null) {
        ShapeEffectTransformation.applyShape(photoBitmap, shapeFile.absolutePath)
      } else {
        photoBitmap
      }
    }
    val views = RemoteViews(context2.packageName, R.layout.widget_frame_v2)
    views.setImageViewBitmap(R.id.widget_frame_photo, maskedBitmap)
    // The partial update changes only the photo image and leaves the rest of the widget as it is.
    manager.partiallyUpdateAppWidget(widgetId, views)
  }
}
