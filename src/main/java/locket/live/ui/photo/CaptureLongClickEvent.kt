/*
 * Event value telling whether a long click on capture is active.
 */
package locket.live.ui.photo

data class CaptureLongClickEvent(val longClicking: Boolean)
