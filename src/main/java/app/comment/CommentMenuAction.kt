/*
 * A click handler as a function value that opens the comment menu anchored on the holder's root
 * view, not on the clicked view.
 */
package app.comment

import locket.live.ui.history.comment.CommentItem

class CommentMenuAction(
    private val panel: CommentPanel,
    private val holder: CommentViewHolder,
    private val item: CommentItem,
    private val position: kotlin.Int
) : kotlin.Function1<android.view.View, kotlin.Unit> {

    override fun invoke(v: android.view.View) {
        panel.showCommentMenu(position, holder.rootView, item)
    }
}
