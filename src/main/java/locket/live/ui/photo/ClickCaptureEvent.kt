/*
 * Event value telling whether the capture control is being clicked.
 */
package locket.live.ui.photo

data class ClickCaptureEvent(val isClicking: Boolean)
