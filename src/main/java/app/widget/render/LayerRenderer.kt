/*
 * Defines the contract each layer renderer follows: it receives the context and the chain, returns
 * RemoteViews, and may throw InterruptedException. LayoutFactory maps a widget type number to one
 * of the base widget layouts.
 */
package app.widget.render

import android.content.Context
import android.widget.RemoteViews
import locket.live.R

interface LayerRenderer {
    /**
     * Each shown implementation except DefaultRenderer calls chain.renderNext first and then edits
     * the returned views.
     */
    @Throws(InterruptedException::class)
    fun render(context: Context, chain: LayerChain): RemoteViews

    class LayoutFactory {
        companion object {
            @JvmStatic
            fun create(context: Context, type: Int): RemoteViews {
                // Types 0 to 13 each pick a layout, and any other value, negative ones included,
                // falls back to the same layout as type 0.
                val layoutId = when (type) {
                    0 -> R.layout.widget_layout_41
                    1 -> R.layout.widget_layout_315
                    2 -> R.layout.widget_layout_316
                    3 -> R.layout.widget_layout_317
                    4 -> R.layout.widget_layout_318
                    5 -> R.layout.widget_layout_319
                    6 -> R.layout.widget_layout_320
                    7 -> R.layout.widget_layout_42
                    8 -> R.layout.widget_layout_43
                    9 -> R.layout.widget_layout_44
                    10 -> R.layout.widget_layout_45
                    11 -> R.layout.widget_layout_412
                    12 -> R.layout.widget_layout_46
                    13 -> R.layout.widget_layout_47
                    else -> R.layout.widget_layout_41
                }
                return RemoteViews(context.packageName, layoutId)
            }
        }
    }
}
