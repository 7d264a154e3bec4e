/*
 * Runs a list of layer renderers in order: renderNext calls the renderer at index, passing a chain
 * advanced by one that carries the given WidgetInfo; calling past the last renderer throws
 * AssertionError.
 */
package app.widget.render

import android.content.Context
import android.widget.RemoteViews
import locket.live.ui.widget.internal.WidgetInfo

class LayerChain(val context: Context, val layers: List<LayerRenderer>, val index: Int, val info: WidgetInfo) {
    @Throws(InterruptedException::class)
    fun renderNext(widgetInfo: WidgetInfo): RemoteViews {
        if (index >= layers.size) {
            throw AssertionError("layer is done")
        }
        return layers[index].render(context, LayerChain(context, layers, index + 1, widgetInfo))
    }
}
