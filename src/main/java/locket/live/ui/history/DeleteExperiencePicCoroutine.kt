/*
 * Waits until history is ready, then gathers the widget ids of every provider class and asks
 * WidgetNoticeMgr to update them all, passing false.
 */
package locket.live.ui.history

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetUtils
import repository.HistoryRepository
import app.widget.notify.WidgetNoticeMgr

suspend fun deleteExperiencePicCoroutine(){
    HistoryRepository.getInstance().awaitHistoryReady()
    val context = LocketApplication.appContext
    val manager = AppWidgetManager.getInstance(context)
    // Ids from each provider are appended in order into one array.
    val widgetIds = WidgetUtils.WIDGET_PROVIDERS.fold(IntArray(0)) { acc, clazz ->
        acc + manager.getAppWidgetIds(ComponentName(context, clazz))
    }
    WidgetNoticeMgr.updateAll(widgetIds, false)
}
