/*
 * Glide transformation that fills a mutable ARGB_8888 copy of the bitmap with one colour, blended
 * over the existing pixels, so the image stays visible only under a translucent colour.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Paints [color] over the whole image, e.g. #1A000000 darkens it by 10%.
 */
class ColorOverlayTransform(private val color: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(color)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The colour is part of the cache key and of equals and hashCode, so each overlay colour
        // caches separately.
        messageDigest.update("ColorOverlayTransform$color".toByteArray())
    }

    override fun equals(other: Any?) = other is ColorOverlayTransform && other.color == color

    override fun hashCode() = color
}
