/*
 * Pairs a tab's display name with its CommentLikeType.
 */
package locket.live.ui.history.dialog

data class CommentLikeTab(val name: String, val type: CommentLikeType)
