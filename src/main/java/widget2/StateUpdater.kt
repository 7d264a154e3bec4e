package widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import locket.live.ui.widget.internal.WidgetInfo
import locket.live.ui.widget.internal.state.StateViewData

/**
 * Draws a widget for its click state; oldData is the state saved before this update.
 */
abstract class StateUpdater {
    abstract fun update(
        context: Context,
        appWidgetManager: AppWidgetManager,
        oldData: StateViewData,
        widgetInfo: WidgetInfo,
        extras: Bundle
    )
}
