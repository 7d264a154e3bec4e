package locket.live.ui

/**
 * Immutable event holding the view pager's current position.
 */
data class ViewPagerChange(val currentPos: Int)
