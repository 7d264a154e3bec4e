/*
 * Pairs a stored widget entity with the size it is shown at.
 */
package widget

import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.ui.widget.internal.WidgetSize

data class WidgetModel(
    val widgetEntity: WidgetEntity,
    val widgetSize: WidgetSize,
)
