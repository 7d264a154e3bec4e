package locket.live.ui

/**
 * Event value with one message field that defaults to an empty string.
 */
data class NewLikedNotificationEvent(val msg: String = "")
