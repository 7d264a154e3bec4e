/*
 * Mutable stroke sample with position, width and alpha; copyFrom overwrites all four in place.
 */
package app.brush

data class ControlPoint(var x: Float = 0f, var y: Float = 0f, var strokeWidth: Float = 0f, var alpha: Float = 1f) {
  fun copyFrom(other: ControlPoint) { x = other.x; y = other.y; strokeWidth = other.strokeWidth; alpha = other.alpha }
}
