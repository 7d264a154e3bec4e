/*
 * Holds a single path string for delivery inside a FromPathEvent.
 */
package app.event

data class FromPath(
    val path: String,
)
