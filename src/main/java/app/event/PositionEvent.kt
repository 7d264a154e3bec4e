/*
 * Carries a single index as a plain class, so instances compare by identity.
 */
package app.event

class PositionEvent(
    val index: Int
)
