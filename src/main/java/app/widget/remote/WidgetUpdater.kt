/*
 * Base for widget updaters that hold a context and a WidgetInfo; subclasses create RemoteViews and
 * update given ones.
 */
package app.widget.remote

import android.content.Context
import android.widget.RemoteViews

import locket.live.ui.widget.internal.WidgetInfo

abstract class WidgetUpdater(
    val context: Context,
    val widgetInfo: WidgetInfo
) {

    abstract fun createViews(): RemoteViews

    abstract fun updateViews(views: RemoteViews)
}
