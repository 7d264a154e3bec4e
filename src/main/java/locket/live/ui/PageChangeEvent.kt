/*
 * Event carrying one page position; data class equality compares it.
 */
package locket.live.ui

data class PageChangeEvent(val position: Int)
