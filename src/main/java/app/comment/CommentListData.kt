package app.comment

import locket.live.ui.history.comment.CommentItem

/**
 * Wraps a comment list. CommentView.a takes this each time the shown list is replaced.
 */
class CommentListData(val items: kotlin.collections.List<CommentItem>)
    : n9.a_2<CommentItem>()
