/*
 * Groups the optional background, photo, frame and pendant list that make up one widget.
 */
package locket.live.ui.widget.internal

data class WidgetLayer(
    val background: Background?,
    val photo: Photo?,
    val frame: Frame?,
    val pendants: List<Pendant>?,
)
