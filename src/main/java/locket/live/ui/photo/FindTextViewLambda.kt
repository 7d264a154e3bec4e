/*
 * Defers looking up the history player's post text view until invoked; the result can be null.
 */
package locket.live.ui.photo

import android.widget.TextView
import locket.live.R

fun FindTextViewLambda(player: CustomVideoPlayerForHistory): () -> Any? = { player.findViewById<TextView>(R.id.tv_post_text) }
