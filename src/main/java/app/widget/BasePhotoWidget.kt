package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import app.widget.notify.WidgetUpdater

import coroutines.g_2
import coroutines.w0_2

import locket.live.data.db.widget.WidgetRepository

open class BasePhotoWidget : AppWidgetProvider() {
    final override fun onAppWidgetOptionsChanged(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int, newOptions: Bundle?) {
        WidgetUpdater.updatePush(context, this, Bundle(), appWidgetId)
    }

    final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {

        UserPropertyTracker.logEventWithValues("widget_remove", null)
        UserPropertyTracker.updateWidgetCounts()
        g_2.c(AppCoroutineScope, w0_2.b_3) {
            if (appWidgetIds != null) {
                for (appWidgetId in appWidgetIds) {
                    WidgetRepository.getInstance().deleteMyWidget(appWidgetId)
                }
            }
        }
    }

    final override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {

        System.currentTimeMillis()
        WidgetUpdater.updatePush(context, this, Bundle(), *appWidgetIds)

        UserPropertyTracker.updateWidgetCounts()
    }
}
