/*
 * Bus event; when show is true CommentLikeView displays both shade views.
 */
package locket.live.ui.history.dialog

data class EmojiKeyboardState(val show: Boolean)
