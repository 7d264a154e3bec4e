/*
 * Frame layer of a widget, given by a corner radius and a data string.
 */
package locket.live.ui.widget.internal

data class Frame(
    val radius: Int,
    val data: String
)
