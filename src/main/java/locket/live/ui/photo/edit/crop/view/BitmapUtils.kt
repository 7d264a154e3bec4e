package locket.live.ui.photo.edit.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Decodes an image no larger than needed for the view, and carries a bitmap with its EXIF turn.
 */
object BitmapUtils {
    class DecodeResult(val bitmap: Bitmap?, val sampleSize: Int)

    class RotateResult(val bitmap: Bitmap?, val degrees: Int)

    /** Halves the size until both sides fit reqWidth x reqHeight; throws if the uri can't be read. */
    fun decodeSampledBitmap(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): DecodeResult {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= reqWidth && bounds.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalStateException("Cannot decode $uri")
        return DecodeResult(bitmap, sampleSize)
    }
}
