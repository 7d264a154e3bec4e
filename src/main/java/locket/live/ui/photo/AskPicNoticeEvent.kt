/*
 * Immutable event carrying one flag, fromService, with data-class equality.
 */
package locket.live.ui.photo

public data class AskPicNoticeEvent(public val fromService: Boolean)
