/*
 * Defers looking up the send player's image view until invoked; the result can be null.
 */
package locket.live.ui.photo

import android.view.View
import locket.live.R

fun FindSendViewLambda(player: CustomVideoPlayerForSend): () -> Any? = { player.findViewById<View>(R.id.player_image) }
