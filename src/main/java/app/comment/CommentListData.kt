package app.comment

import locket.live.ui.history.comment.CommentItem

/**
 * Wraps a comment list. CommentView.loadComments takes its items each time the shown list is replaced.
 */
class CommentListData(val items: kotlin.collections.List<CommentItem>)
