package app.widget.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

/** Masks a photo with a skin's shape image: only the photo pixels under the shape's opaque pixels stay. */
object ShapeEffectTransformation {
    fun applyShape(bitmap: Bitmap, shapePath: String): Bitmap {
        val shape = BitmapFactory.decodeFile(shapePath) ?: return bitmap
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val dest = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawBitmap(shape, null, dest, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
        canvas.drawBitmap(bitmap, null, dest, paint)
        return out
    }
}
