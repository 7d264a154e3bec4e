/*
 * Photo slot of a widget: corner radius, optional shape and animation list, and four float
 * paddings.
 */
package locket.live.ui.widget.internal

data class Photo(
    val radius: Int,
    val shape: String?,
    val anim: List<Int>?,
    val leftPadding: Float,
    val topPadding: Float,
    val rightPadding: Float,
    val bottomPadding: Float
)
