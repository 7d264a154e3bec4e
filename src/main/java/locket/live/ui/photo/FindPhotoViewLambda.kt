/*
 * Defers looking up the history player's image view until invoked; the result can be null.
 */
package locket.live.ui.photo

import android.view.View
import locket.live.R

fun FindPhotoViewLambda(player: CustomVideoPlayerForHistory): () -> Any? = { player.findViewById<View>(R.id.player_image) }
