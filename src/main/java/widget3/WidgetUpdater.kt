/*
 * Updates one widget id through its manager and may throw InterruptedException.
 */
package widget3

import android.appwidget.AppWidgetManager
import android.content.Context

interface WidgetUpdater {

    @Throws(InterruptedException::class)
    fun update(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int)


}
