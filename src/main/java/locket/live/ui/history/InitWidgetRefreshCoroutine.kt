/*
 * Suspends until history is ready, then collects widget ids from all provider classes and passes
 * them to WidgetNoticeMgr.updateAll with false.
 */
package locket.live.ui.history

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import locket.live.LocketApplication
import locket.live.ui.widget.internal.WidgetUtils
import repository.HistoryRepository
import app.widget.notify.WidgetNoticeMgr

suspend fun initWidgetRefreshCoroutine(){
    HistoryRepository.getInstance().awaitHistoryReady()
    val context = LocketApplication.appContext
    val manager = AppWidgetManager.getInstance(context)
    // Each provider's ids are added to the running array.
    val widgetIds = WidgetUtils.WIDGET_PROVIDERS.fold(IntArray(0)) { acc, clazz ->
        acc + manager.getAppWidgetIds(ComponentName(context, clazz))
    }
    WidgetNoticeMgr.updateAll(widgetIds, false)
}
