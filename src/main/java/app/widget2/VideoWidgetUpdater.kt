/*
 * Shows a video frame widget's progress and images by partially updating it from frame playback
 * callbacks. VideoWidgetTarget is a FrameCallback that builds its own VideoWidgetUpdater on the
 * application context, so the start image, each frame and the spinner all reach one widget through
 * a single shared photoConfig. onStart loads the first stored item's image, sets the overlay click
 * intent and shows the spinner; onFrame sends each frame through the same Glide pipeline; onStop
 * hides the spinner. Partial updates merge into the current layout, so views that are not touched
 * keep their state.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import app.widget.util.WidgetPrefs
import frames.FrameCallback
import java.io.File
import locket.live.LocketApplication
import locket.live.R
import locket.live.ui.widget.internal.WidgetInfo
import locket.live.ui.widget.internal.data.WidgetViewData
import widget3.WidgetUpdater
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class VideoWidgetUpdater(
  val context: Context,
  val widgetId: Int,
  val provider: Class<out AppWidgetProvider>,
  private val remotePath: String,
  val videPath: String,
  manager: AppWidgetManager
) : WidgetUpdater {
  private val loader = PhotoPartialUpdater()
  /**
   * Holds this widget's Glide options and its target. The icon comes from WidgetInfo.widgetIcons
   * keyed by the provider class, falling back to photo_frame_put_photo_here when the provider has
   * no entry.
   */
  private val photoConfig =
    PhotoPartialUpdater.WidgetRequestState(context, manager, widgetId, WidgetInfo.widgetIcons[provider] ?: R.drawable.photo_frame_put_photo_here)

  override fun update(context: Context, manager: AppWidgetManager, appWidgetId: Int) {}
  class VideoWidgetTarget(
    private val provider: Class<out AppWidgetProvider>, remotePath: String,
    videoPath: String,
    val widgetId: Int
  ) : FrameCallback(widgetId) {

    private val manager = AppWidgetManager.getInstance(LocketApplication.appContext)
    private val updater = VideoWidgetUpdater(
      LocketApplication.appContext, widgetId, provider, remotePath, videoPath,
      manager
    )

    override fun onFrame(bitmap: Bitmap?) {
      updater.also { v ->
        if (bitmap != null) {
          val request = Glide.with(v.context.applicationContext).asBitmap()
            .load(bitmap)
            .apply(RequestOptions().downsample(DownsampleStrategy.DEFAULT))
            .apply(v.photoConfig.requestOptions)
          request.into(v.photoConfig.callback)
        }
      }

    }

    override fun onStart() {
      val views = RemoteViews(
        updater.context.packageName,
        R.layout.widget_frame_video_view
      )

      updater.also { v ->
        val loadTop3Data = WidgetPrefs.loadTop3ViewData(v.widgetId).viewDataList.firstOrNull()
          ?: WidgetViewData(-1, -1, "", "", false)
        val path = loadTop3Data.resolveRemotePath(provider)
        // When the resolved path is empty or no file exists there, photoConfig.size is loaded
        // instead of the path.
        val imagePath = if (path.isEmpty() || !File(path).exists()) {
          v.photoConfig.size
        } else path
        val photoConfig = v.photoConfig
        val request = Glide.with(v.context.applicationContext).asBitmap().load(imagePath)
          .apply(photoConfig.requestOptions)
        request.into(photoConfig.callback)
      }
      // The start index is always 0 here. WidgetPendingIntents chooses a video-play broadcast or
      // the photo intent, depending on whether videPath exists.
      views.setOnClickPendingIntent(
        R.id.widget_overlay_container,
        WidgetPendingIntents.getPendingIntent(
          updater.context,
          updater.widgetId,
          updater.provider,
          updater.remotePath,
          updater.videPath,
          0
        )
      )
      // The spinner stays visible until onStop hides it with a second partial update.
      views.setViewVisibility(R.id.pb_video_download, View.VISIBLE)
      manager.partiallyUpdateAppWidget(widgetId, views)

    }

    override fun onStop() {
      updater.also { v ->
        val views = RemoteViews(
          v.context.packageName,
          R.layout.widget_frame_video_view
        )
        views.setViewVisibility(R.id.pb_video_download, View.GONE)
        manager.partiallyUpdateAppWidget(widgetId, views)
      }
    }

    override fun onFinish() {

    }

  }
}
