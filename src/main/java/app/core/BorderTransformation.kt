/*
 * Glide transformation that strokes a circle onto a mutable ARGB_8888 copy of the bitmap, which
 * keeps the source's size. Its colour feeds the cache key, equals and hashCode, so instances with
 * equal colours share cached results.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Draws a 1 px ring of [color] inside the edge of a round image.
 */
class BorderTransformation(private val color: Int) : BitmapTransformation() {

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    constructor(color: String) : this(Color.parseColor(color))

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1f
            this.color = this@BorderTransformation.color
        }
        val radius = minOf(result.width, result.height) / 2f
        // A 1 px stroke straddles its path, so radius - 0.5 keeps it inside the image: a 100x80
        // bitmap gives radius 40 and ink from 39 to 40 px off the centre (50, 40).
        Canvas(result).drawCircle(result.width / 2f, result.height / 2f, radius - 0.5f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BorderTransformation$color".toByteArray())
    }

    override fun equals(other: Any?) = other is BorderTransformation && other.color == color

    override fun hashCode() = color
}
