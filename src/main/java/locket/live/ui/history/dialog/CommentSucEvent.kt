/*
 * Bus event; its arrival makes CommentLikeView recount its first tab title.
 */
package locket.live.ui.history.dialog

import locket.live.ui.history.comment.CommentItem

data class CommentSucEvent(val remotePath: String, val commentList: List<CommentItem>)
