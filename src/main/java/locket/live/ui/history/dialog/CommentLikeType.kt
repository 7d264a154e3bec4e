/*
 * Names the two page kinds that CommentLikePageAdapter builds tabs for.
 */
package locket.live.ui.history.dialog

enum class CommentLikeType { COMMENT, LIKE }
