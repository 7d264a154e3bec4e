/*
 * Orientation with two values, vertical or horizontal, and no data or behaviour of its own.
 */
package locket.live.ui.widget.internal

enum class SpaceOrientation {
    VERTICAL,
    HORIZONTAL,
}
