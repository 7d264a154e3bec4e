/*
 * Immutable value holding one required scaling flag, with no default.
 */
package locket.live.ui.photo

data class ScaleEvent(val scaling: Boolean)
