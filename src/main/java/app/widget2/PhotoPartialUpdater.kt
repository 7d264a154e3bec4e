/*
 * Builds widget content for photo widgets. update takes the first of the widget's stored top-3
 * view items, or a placeholder when there are none, builds the widget info and RemoteViews from
 * it, and fully updates the widget. WidgetRequestState holds the image request options and config
 * for loading a widget photo. getDefaultPendingIntent picks the tap intent for a view item from
 * its file type and source.
 */
package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.core.PendingIntentFlags
import app.widget.util.WidgetPrefs
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.SplashActivity
import locket.live.ui.widget.internal.WidgetConfig
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.data.WidgetViewData
import util.DimenUtils
import widget3.WidgetFactory

class PhotoPartialUpdater : widget3.WidgetUpdater {

    @Throws(InterruptedException::class)
    override fun update(context: Context, manager: AppWidgetManager, widgetId: Int) {
        // Without a stored item, a placeholder with file type and source -1 is used.
        val viewData = WidgetPrefs.loadTop3ViewData(widgetId).viewDataList.firstOrNull()
            ?: WidgetViewData(-1, -1, "", "", false)
        val widgetInfo = WidgetUtils.buildWidgetInfo(context, manager, widgetId,
            WidgetUtils.getProviderClass(widgetId, context), viewData)
        val remoteViews = WidgetFactory.WidgetIntents.createRemoteViews(context, widgetInfo)
        manager.updateAppWidget(widgetInfo.appWidgetId, remoteViews)
    }

    /**
     * Request settings for one widget photo; the init block runs before callback is created,
     * because properties initialise in declaration order.
     */
    class WidgetRequestState(context: Context, manager: AppWidgetManager, widgetId: Int, val size: Int) {
        val cropCircle = false

        val config: WidgetConfig

        val requestOptions: RequestOptions

        init {
            val photo = WidgetPrefs.loadWidgetConfig(widgetId).layers?.photo
            // Target edge length of the requested image in pixels; it also scales the corner
            // radius.
            val i = DimenUtils.dpToPx(200)
            val transform = run {
                // The photo radius is treated as a percentage of that edge, defaulting to 8; for
                // example, with i at 600 px, 8 / 100 * 600 gives 48 px.
                val radiusPx: Int = ((photo?.radius ?: 8) / 100f * i).toInt()
                // A radius that truncates to 0 skips RoundedCorners and keeps only the centre
                // crop.
                if (radiusPx != 0) {
                    arrayOf(CenterCrop(), RoundedCorners(radiusPx))
                } else {
                    arrayOf(CenterCrop())
                }
            }
            config = WidgetPrefs.loadWidgetConfig(widgetId)
            requestOptions = RequestOptions()
                .override(i, i)
                .placeholder(size)
                .transform(*transform)
        }

        /**
         * Created after init, so the target receives this state with config and requestOptions
         * already set.
         */
        val callback = WidgetBitmapTarget(this, context, manager, widgetId)
    }

    companion object {

        /**
         * Builds the activity PendingIntent for a tap on the widget on the Default dispatcher.
         * File type 0 and unknown types use widgetIntent. Type 1 from source 5 uses
         * widgetAltIntent, and all other type 1 items and types 2 and 3 use widgetPhotoIntent.
         */
        suspend fun getDefaultPendingIntent(
            widgetId: Int,
            context: Context,
            providerClass: Class<out AppWidgetProvider>,
            data: WidgetViewData
        ): PendingIntent = withContext(Dispatchers.Default) {
            val widgetKey = WidgetUtils.getWidgetKey(providerClass)
            val sourceTag = WidgetUtils.getSourceTag(data.fileType, data.photoFrom)
            val widgetConfig = WidgetPrefs.loadWidgetConfig(widgetId)
            // A new request code on each call keeps PendingIntents for different widgets from
            // matching one another and being reused.
            val requestCode = WidgetFactory.requestCodeCounter.getAndIncrement()
            when (data.fileType) {
                0 -> {
                    SplashActivity.IntentFactory.widgetIntent(context, widgetId.toString(),
                        widgetKey, sourceTag, widgetConfig.layerId)
                }

                1 -> {
                    if (data.photoFrom == 5) {
                        SplashActivity.IntentFactory.widgetAltIntent(context, data.remotePath,
                            sourceTag, widgetId.toString(), widgetKey, widgetConfig.layerId)
                    } else {
                        SplashActivity.IntentFactory.widgetPhotoIntent(context,
                            data.remotePath, widgetId.toString(), widgetKey, sourceTag,
                            widgetConfig.layerId)
                    }
                }

                2, 3 -> {
                    SplashActivity.IntentFactory.widgetPhotoIntent(context,
                        data.remotePath, widgetId.toString(), widgetKey, sourceTag,
                        widgetConfig.layerId)
                }

                else -> {
                    SplashActivity.IntentFactory.widgetIntent(context, widgetId.toString(),
                        widgetKey, sourceTag, widgetConfig.layerId)
                }

            }.run {
                PendingIntent.getActivity(context, requestCode, this,
                    PendingIntentFlags.PENDING_FLAGS_BASE)
            }
        }
    }
}
