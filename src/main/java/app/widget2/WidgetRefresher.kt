/*
 * Fully redraws one widget. It finds the provider class and builds WidgetInfo from the first
 * stored view item, or from a placeholder item when none is stored. It then creates RemoteViews
 * through WidgetFactory.WidgetIntents and applies them with updateAppWidget, which replaces the
 * whole view instead of merging it.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import app.widget.util.WidgetPrefs
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.data.WidgetViewData
import widget3.WidgetFactory
import widget3.WidgetUpdater

class WidgetRefresher() : WidgetUpdater {
  override fun update(context: Context, manager: AppWidgetManager, widgetId: Int) {
    val providerClass = WidgetUtils.findProviderClass(context, manager, widgetId)
    val viewData = WidgetPrefs.loadTop3ViewData(widgetId)
    val item = viewData.viewDataList.firstOrNull()
    val widgetInfo = WidgetUtils.buildWidgetInfo(
      context,
      manager,
      widgetId,
      providerClass,
      item ?: WidgetViewData(-1, -1, "", "", false)
    )

    val views =
      WidgetFactory.WidgetIntents.createRemoteViews(context, widgetInfo)
    // The id is taken from widgetInfo.appWidgetId rather than the widgetId parameter.
    manager.updateAppWidget(widgetInfo.appWidgetId, views)
  }
}
