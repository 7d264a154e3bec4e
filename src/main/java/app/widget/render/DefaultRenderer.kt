/*
 * Builds a fresh RemoteViews from a fixed layout id without calling the chain, so nothing after it
 * renders.
 */
package app.widget.render

import android.content.Context
import android.widget.RemoteViews

class DefaultRenderer : LayerRenderer {
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        return RemoteViews(context.packageName, 2131558826)
    }
}
