package app.widget.render

import android.content.Context
import android.widget.RemoteViews

/** The friend-avatar layer of the chain: the widget layouts hold no avatar view, so it hands on to the next layer. */
class FriendAvatarRenderer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        return chain.renderNext(chain.info)
    }
}
