package locket.live.ui.photo

/**
 * Posted when a video recording starts (true) and ends (false).
 */
data class RecordingEvent(val isRecording: Boolean)
