/*
 * A click handler as a function value that opens the reply menu anchored on the holder's root
 * view, not on the clicked view.
 */
package app.comment

import locket.live.ui.history.comment.Reply

class ReplyMenuAction(
    private val panel: CommentPanel,
    private val holder: ReplyViewHolder,
    private val reply: Reply,
    private val position: kotlin.Int
) : kotlin.Function1<android.view.View, kotlin.Unit> {

    override fun invoke(v: android.view.View) {
        panel.showReplyMenu(holder.rootView, reply, position)
    }
}
