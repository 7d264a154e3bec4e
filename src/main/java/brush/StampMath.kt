package brush

import android.graphics.PointF
import java.util.Random
import kotlin.math.hypot

/** out = a - b. */
fun subtract(a: PointF, b: PointF, out: PointF) {
    out.set(a.x - b.x, a.y - b.y)
}

fun length(p: PointF): Float = hypot(p.x, p.y)

/** A value in [min, max) fixed by the seed, so the same stroke always stamps the same way. */
fun randomBetween(max: Float, min: Float, seed: Long): Float = min + Random(seed).nextFloat() * (max - min)
