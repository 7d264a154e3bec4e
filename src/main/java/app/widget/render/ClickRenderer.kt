/*
 * Attaches click actions to the widget after the rest of the chain has rendered. The whole
 * container gets one pending intent. For the MixWidget42 and MixWidget44 providers it is built
 * from the first entry of the stored top-3 view data, and for any other provider it opens the
 * menu. When the shown item has file type 2, vid_ic gets a second intent built from the remote
 * path and a value saved in preferences.
 */
package app.widget.render

import android.content.Context
import android.widget.RemoteViews
import app.widget.util.WidgetPrefs
import app.widget2.PhotoPartialUpdater
import app.widget2.WidgetPendingIntents
import locket.live.R
import kotlinx.coroutines.runBlocking
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.internal.data.WidgetViewData
import widget3.WidgetFactory

class ClickRenderer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        val remoteViews = chain.renderNext(widgetInfo)
        // runBlocking holds the calling thread until the block finishes and yields its last
        // expression as the container's intent.
        val clickInt = runBlocking {
            val requestCode = WidgetFactory.requestCodeCounter
            val provider = widgetInfo.provider

            val isTop3Widget = provider == MixWidget42::class.java
                    || provider == MixWidget44::class.java
            if (isTop3Widget) {
                val top3Data = WidgetPrefs.loadTop3ViewData(widgetInfo.appWidgetId)
                // A null first entry is replaced with placeholder view data holding -1 ids and
                // empty strings, so an intent can still be built.
                val firstTop3 = top3Data.viewDataList[0] ?: WidgetViewData(-1, -1, "", "", false)
                PhotoPartialUpdater.getDefaultPendingIntent(
                    widgetInfo.appWidgetId,
                    context,
                    widgetInfo.provider,
                    firstTop3
                )
            } else {
                WidgetFactory.WidgetIntents.createMenuPendingIntent(
                    context,
                    widgetInfo.appWidgetId,
                    widgetInfo.provider,
                    "menu_show"
                )
            }

        }
        remoteViews.setOnClickPendingIntent(R.id.container, clickInt)

        val widgetViewData = widgetInfo.widgetViewData
        val fileType = widgetViewData.fileType
        // File types 1 and 3 get only the container click, while type 2 also gets the video icon
        // click.
        when (fileType) {
            1 -> {}
            2 -> {
                val firstInt = run {
                    val requestCode = WidgetFactory.requestCodeCounter
                    when (fileType) {
                        2 -> {
                            val appWidgetId = widgetInfo.appWidgetId
                            val provider = widgetInfo.provider
                            val imageId = widgetViewData.remotePath

                            // The saved string is read under the key video_ followed by the remote
                            // path, and an empty string is passed when nothing is saved.
                            val last = WidgetPrefs.prefs.getString("video_$imageId", null) ?: ""

                            WidgetPendingIntents.getPendingIntent(context,
                                appWidgetId,provider,imageId,last,0)
                        }

                        else -> {
                            throw RuntimeException("${widgetInfo.appWidgetId}, ${widgetInfo.provider}")
                        }
                    }

                }
                remoteViews.setOnClickPendingIntent(locket.live.R.id.vid_ic, firstInt)
            }

            3 -> {}
        }

        return remoteViews
    }

}
