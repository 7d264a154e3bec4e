/*
 * Opens the comment menu when a comment row is long-pressed, passing the row's position and item,
 * and returns true so the press is consumed and no click follows.
 */
package app.comment

import locket.live.ui.history.comment.CommentItem

class CommentLongClickListener(
    private val panel: CommentPanel,
    private val item: CommentItem,
    private val position: kotlin.Int
) : android.view.View.OnLongClickListener {

    override fun onLongClick(v: android.view.View): kotlin.Boolean {
        panel.showCommentMenu(position, v, item)
        return true
    }
}
