/*
 * Carries one pager position as an immutable value with data-class equality.
 */
package locket.live.ui

data class ChangePager(val position: Int)
