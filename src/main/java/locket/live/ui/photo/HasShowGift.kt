/*
 * Immutable holder of a single hasShow flag that defaults to true.
 */
package locket.live.ui.photo

data class HasShowGift(val hasShow: Boolean = true)
