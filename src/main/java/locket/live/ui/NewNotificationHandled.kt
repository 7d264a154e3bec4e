package locket.live.ui

/**
 * Event value with one message field that defaults to an empty string.
 */
data class NewNotificationHandled(val msg: String = "")
