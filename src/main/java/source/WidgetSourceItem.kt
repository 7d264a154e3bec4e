package source

import locket.live.ui.widget.internal.data.WidgetViewData

/** An entry that can fill one widget slot (see Top3ViewData.setTempData). */
interface WidgetSourceItem {
    fun toWidgetViewData(widgetId: Int): WidgetViewData
}
