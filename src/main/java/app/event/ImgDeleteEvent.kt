/*
 * Names the list position of an image being deleted.
 */
package app.event

data class ImgDeleteEvent(
    val pos: Int
)
