/*
 * Re-applies the stored width, colour and alpha of each finished path to the brush registered for
 * its type, then reports the panel background to the listener.
 */
package app.drawing

import locket.live.ui.photo.panel.PanelEntity

class RestoreBrushesJob(private val helper: BrushCanvasView, private val panel: PanelEntity) {

    fun run() {
        helper.donePaths.forEach { path ->
            val brush = helper.brushesByType[path.style.brushType]
            brush?.style?.let {
                it.strokeWidth = path.style.strokeWidth
                it.color = path.style.color
                it.alpha = path.style.alpha
                helper.listener?.onBrushSelected(path.style.brushType)
            }
        }
        helper.listener?.onBrushChanged(panel.bg)
     }
}
