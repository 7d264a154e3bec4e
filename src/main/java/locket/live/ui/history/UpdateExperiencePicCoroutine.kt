/*
 * Inserts the given history entity, then redraws the widgets of every provider class; unlike the
 * other refresh functions it does not await history readiness first.
 */
package locket.live.ui.history

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import locket.live.LocketApplication
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.ui.widget.internal.WidgetUtils
import repository.HistoryRepository
import app.widget.notify.WidgetNoticeMgr

suspend fun updateExperiencePicCoroutine(entity: HistoryEntity){
    HistoryRepository.getInstance().insert(entity)
    val context = LocketApplication.appContext
    val manager = AppWidgetManager.getInstance(context)
    // An empty provider list yields an empty array.
    val widgetIds = WidgetUtils.WIDGET_PROVIDERS.fold(IntArray(0)) { acc, clazz ->
        acc + manager.getAppWidgetIds(ComponentName(context, clazz))
    }
    WidgetNoticeMgr.updateAll(widgetIds, false)
}
