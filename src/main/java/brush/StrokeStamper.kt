/*
 * Scatters small filled rectangles along the segment from previous to current, sizing and placing
 * them from a running seed. Callers set previous, current, scale and radius first, and tmp and
 * delta are overwritten as scratch.
 */
package brush

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

class StrokeStamper {

    val current = PointF()
    val previous = PointF()
    val tmp = PointF()
    val delta = PointF()
    var scale = 0f
    var radius: Float = 5f
    val density: Float = 2.0f


    fun drawStamps(canvas: Canvas, stamp: Paint, seed: Long) {
        if (current.x == previous.x && current.y == previous.y) return

        var randomSeed = seed

        subtract(current, previous, delta)
        // Stamps are spaced mag apart, so radius 2 gives mag 1, and a segment of length 10 gives
        // 11 stamps.
        val mag = ceil(radius / 2.0).toFloat()

        val maxRadius = ceil(radius * density).toInt()
        val numStamps = floor(length(delta) / mag).toInt() + 1

        val stampGap = if (mag < 0f) 1f else mag

        val d = length(delta).toDouble()
        if (d > 0.0) {
            delta.x = ((delta.x / d) * stampGap).toFloat()
            delta.y = ((delta.y / d) * stampGap).toFloat()
        }

        // This is 60 / scale clamped to 0.5..3, times 4. A segment of length 30 gives 8, short
        // segments cap at 12 and long ones bottom out at 2.
        val maxAlpha: Float = density * 2f * (20f / scale * 3f).coerceAtMost(3f).coerceAtLeast(0.5f)

        val minRadius: Float = radius / 2f

        var x = 0
        // The whole row of stamps repeats once for every 3 units of maxRadius, so radius 2 gives
        // maxRadius 4 and two passes.
        while (x < maxRadius) {
            for (s in 0 until numStamps) {
                // Stamp position
                val position = delta.x * s
                val positionY = delta.y * s

                tmp.set(position, positionY)
                tmp.set(previous.x + tmp.x, previous.y + tmp.y)

                val dRadius = randomBetween(minRadius, 0f, randomSeed++)
                val angle = randomBetween(TWO_PI, 0f, randomSeed++)

                val stampRadius = randomBetween(maxAlpha, maxAlpha / 3f, randomSeed++)

                // The seed is not advanced after this draw, so the next stamp starts from it
                val stampSize = randomBetween(maxAlpha, maxAlpha / 3f, randomSeed)

                // Each rectangle sits dRadius from the stamp point at the random angle and is
                // centered on that offset.
                val left = (sin(angle.toDouble()) * dRadius + tmp.x - stampRadius / 2f).toFloat()
                val top = (cos(angle.toDouble()) * dRadius + tmp.y - stampSize / 2f).toFloat()
                canvas.drawRect(RectF(left, top, left + stampRadius, top + stampSize), stamp)
            }

            x += 3
        }
    }

    companion object {

        private val TWO_PI: Float = (PI * 2.0).toFloat()
    }
}
