/*
 * Opens the reply menu when a reply row is long-pressed, passing the reply and its position, and
 * returns true to consume the press.
 */
package app.comment

import locket.live.ui.history.comment.Reply

class ReplyLongClickListener(
    private val panel: CommentPanel,
    private val reply: Reply,
    private val position: kotlin.Int
) : android.view.View.OnLongClickListener {

    override fun onLongClick(v: android.view.View): kotlin.Boolean {
        panel.showReplyMenu(v, reply, position)
        return true
    }
}
