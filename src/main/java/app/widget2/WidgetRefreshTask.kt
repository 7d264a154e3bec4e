/*
 * Marks the liked photo as liked on every widget that shows it, then asks for a partial photo
 * refresh of exactly those widgets. The liked photo is the first stored top-3 item of this task's
 * widget. Every widget id of every provider is scanned, and each one's first item is compared by
 * remotePath.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.widget.notify.WidgetUpdater
import app.widget.util.WidgetPrefs
import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.data.WidgetViewData

class WidgetRefreshTask(
    val widgetId: Int,
    val context: Context
) : Runnable {

    override fun run() {
        val like = WidgetPrefs.loadTop3ViewData(widgetId).viewDataList.firstOrNull()
            ?: WidgetViewData(-1, -1, "", "", false)
        var updatedIds = intArrayOf()
        // Mark every widget showing the same photo as liked.
        getWidgetIds().forEach {
            val top3ViewData = WidgetPrefs.loadTop3ViewData(it)
            val viewDataList = top3ViewData.viewDataList
            val widgetViewData =
                viewDataList.firstOrNull() ?: WidgetViewData(-1, -1, "", "", false)
            // The isNotEmpty check stops a placeholder from ever being saved.
            if (viewDataList.isNotEmpty() && widgetViewData.remotePath == like.remotePath) {
                widgetViewData.isLiked = true
                viewDataList[0] = widgetViewData
                WidgetPrefs.saveTop3ViewData(it, top3ViewData)
                updatedIds += it
            }
        }
        // Called with no ids when no widget matched.
        WidgetUpdater.updatePartial(context, "PARTIAL_PHOTO_ACTION", *updatedIds)
    }

    /**
     * Collects ids across all providers listed in WidgetUtils.WIDGET_PROVIDERS, in provider order.
     */
    private fun getWidgetIds(): IntArray {
        val appContext = LocketApplication.appContext
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        var intArray = intArrayOf()
        for (providerClass in WidgetUtils.WIDGET_PROVIDERS) {
            val photoIds = appWidgetManager.getAppWidgetIds(ComponentName(appContext, providerClass))
            intArray += photoIds
        }
        return intArray
    }
}
