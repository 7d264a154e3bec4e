/*
 * Decoration on a widget: a data string, float size, optional animation list, integer location and
 * four float paddings.
 */
package locket.live.ui.widget.internal

data class Pendant(
    val data: String,
    val width: Float,
    val height: Float,
    val anim: List<Int>?,
    val location: Int,
    val leftPadding: Float,
    val topPadding: Float,
    val rightPadding: Float,
    val bottomPadding: Float
)
