package app.widget.remote2

import android.content.Context
import android.widget.RemoteViews
import app.widget.remote.WidgetUpdater
import locket.live.R
import locket.live.ui.widget.internal.WidgetInfo

/**
 * [app.widget.remote.WidgetUpdater.createViews]
 *
 * [app.widget.remote.WidgetUpdater.updateViews]
 *
 * Class tạo view đang tải cho widget.
 */
class DefaultWidgetView(context: Context, widgetInfo: WidgetInfo) :
    WidgetUpdater(context, widgetInfo) {

    // Trả về view của widget.
    override fun createViews(): RemoteViews {
        // Only the static loading layout is inflated. updateViews adds nothing, so the widget
        // shows exactly what widget_load_in_progress declares.
        return RemoteViews(context.packageName, R.layout.widget_load_in_progress)
    }

    // Không có gì cần cập nhật.
    override fun updateViews(remoteViews: RemoteViews) {

    }

}
