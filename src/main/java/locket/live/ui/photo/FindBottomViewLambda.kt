/*
 * Defers looking up the history player's bottom view until invoked; the result can be null.
 */
package locket.live.ui.photo

import android.view.View

fun FindBottomViewLambda(player: CustomVideoPlayerForHistory): () -> Any? = {
    player.findViewById<View>(locket.live.R.id.bottom)
}
