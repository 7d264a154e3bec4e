/*
 * Placeholder view that inflates view_empty_state into itself, then sets the empty-state drawable
 * and the comment_empty_title text. Its layout params match the parent in both directions, so it
 * fills whatever container it is added to.
 */
package locket.live.ui.history.dialog

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import locket.live.R
import app.core.getString2

class EmptyStateView(context: Context) : FrameLayout(context) {
    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        inflate(context, R.layout.view_empty_state, this)
        findViewById<ImageView>(R.id.empty_image).setImageResource(R.drawable.drawable_empty_state)
        findViewById<TextView>(R.id.empty_title).text = getString2(R.string.comment_empty_title)
    }
}
