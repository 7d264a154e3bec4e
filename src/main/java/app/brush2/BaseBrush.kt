/*
 * Abstract base for brushes that builds a Style from the given style id.
 */
package app.brush2

import locket.live.ui.photo.edit.painter.brush.Style

abstract class BaseBrush(
    styleId: Int,
) : BrushTool {
    val style: Style = Style(brushType = styleId)
}
