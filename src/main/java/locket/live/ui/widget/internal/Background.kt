/*
 * Background layer of a widget: a data string, corner radius and integer type.
 */
package locket.live.ui.widget.internal

data class Background(
    val data: String,
    val radius: Int,
    val type: Int
)
