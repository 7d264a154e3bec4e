/*
 * Widget provider base whose callbacks push refreshed content through WidgetUpdater, keep widget
 * counts in UserPropertyTracker current, and remove deleted widgets from WidgetRepository on an IO
 * coroutine. Placing the first widget enqueues a one-shot WidgetUpdateWorker. Every callback
 * except onEnabled is final, so subclasses can change only that one.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import app.widget.notify.WidgetUpdater
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import locket.live.ui.widget.manage.work.WidgetUpdateWorker

import locket.live.data.db.widget.WidgetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BasePhotoWidget : AppWidgetProvider() {
    final override fun onAppWidgetOptionsChanged(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int, newOptions: Bundle?) {
        // Any option change pushes an update for just this widget, and newOptions is not forwarded
        // because an empty Bundle is passed.
        WidgetUpdater.updatePush(context, this, Bundle(), appWidgetId)
    }

    final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {

        UserPropertyTracker.logEvent("widget_remove", null)
        UserPropertyTracker.updateWidgetCounts()
        // Database deletion runs off the main thread, so the event and counts are updated before
        // the rows are gone.
        AppCoroutineScope.launch(Dispatchers.IO) {
            if (appWidgetIds != null) {
                for (appWidgetId in appWidgetIds) {
                    WidgetRepository.getInstance().deleteMyWidget(appWidgetId)
                }
            }
        }
    }

    /** The first widget of this provider is placed: fill the widgets from the cloud photo list. */
    override fun onEnabled(context: Context) {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(WidgetUpdateWorker::class.java))
    }

    final override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {

        System.currentTimeMillis()
        // Spreads the id array so every widget in this update is pushed in one call.
        WidgetUpdater.updatePush(context, this, Bundle(), *appWidgetIds)

        UserPropertyTracker.updateWidgetCounts()
    }
}
