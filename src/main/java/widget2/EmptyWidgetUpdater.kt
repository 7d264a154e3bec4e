/*
 * Does nothing on a state update: the empty override leaves the widget's views and its saved state
 * exactly as they were.
 */
package widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import locket.live.ui.widget.internal.WidgetInfo
import locket.live.ui.widget.internal.state.StateViewData

class EmptyWidgetUpdater : StateUpdater() {
    override fun update(
        context: Context,
        appWidgetManager: AppWidgetManager,
        oldData: StateViewData,
        widgetInfo: WidgetInfo,
        extras: Bundle
    ) {
    }
}
