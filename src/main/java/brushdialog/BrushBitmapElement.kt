/*
 * Renders a brush element's strokes into a bitmap the size of the element's border box, builds it
 * once and caches it in the inherited bitmap field. renderBitmap does the work and getBitmap
 * returns whatever the last render left, or null before any render. If the requested size or the
 * box is empty, an exception is recorded and a placeholder drawable at the default sticker size is
 * used instead. Every stroke is drawn with one shared round-capped paint whose corner effect is
 * tied to Mosaic's shared stroke-width cache.
 */
package brushdialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import app.photo.sticker.StickerBase
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.ui.photo.edit.painter.brush.BrushElement
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.getDimensionPixelSizeCompat
import app.core.createScaledDrawableBitmap

class BrushBitmapElement(index: Int, context: Context, val element: BrushElement) :
    StickerBase(index, context, element.matrixValue) {

    /**
     * This paint is reused for every path, and its color, width and path effect are overwritten
     * per path, so after a render it holds the last drawn path's settings.
     */
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun getBitmap(): Bitmap? = this.bitmap

    override fun renderBitmap(width: Int, height: Int): Bitmap? {
        AndroidUtils.logWithLevel(this, "createContentBitmap: ${element.pathList.size}", 4)
        // Only the first call draws. Later calls return the cached bitmap even if width, height or
        // the paths have changed.
        if (this.bitmap == null) {
            val box = element.border
            // Width and height are only checked for being positive. The drawn bitmap's size comes
            // from the border box, not from them.
            if (width <= 0 || height <= 0 || box.width() <= 0 || box.height() <= 0) {
                val exception = RuntimeException("$index, $width, $height")
                FirebaseCrashlytics.getInstance().recordException(exception)
                // Fall back to a placeholder image when there is nothing to draw
                val width = getDimensionPixelSizeCompat(R.dimen.sticker_def_width)
                val height = getDimensionPixelSizeCompat(R.dimen.sticker_def_height)
                this.bitmap =
                    createScaledDrawableBitmap(context, R.drawable.icon_holder, width, height)
            } else {
                val bitmap = Bitmap.createBitmap(box.width(), box.height(), Bitmap.Config.ARGB_8888)
                this.bitmap = bitmap
                if (bitmap != null) {
                    val pathList = element.pathList
                    val paint = strokePaint
                    val canvas = Canvas(bitmap)
                    for (styledPath in pathList) {
                        AndroidUtils.logWithLevel(this, "createContentBitmap: ${styledPath.serializablePath.isEmpty()}", 4)
                        val style = styledPath.style
                        // Only paths with brushType 1 are drawn and any other type is skipped.
                        // BrushDialog gives new strokes brushType 1.
                        if (style.brushType == 1) {
                            paint.color = style.color
                            paint.strokeWidth = style.strokeWidth
                            val strokeWidth = paint.strokeWidth
                            // The corner effect is only rebuilt when the stroke width changes
                            if (strokeWidth != Mosaic.strokeWidthCache || paint.pathEffect == null) {
                                val effect = CornerPathEffect(strokeWidth)
                                Mosaic.strokeWidthCache = strokeWidth
                                paint.pathEffect = effect
                            }
                            val dstPath = styledPath.serializablePath
                            canvas.save()
                            AndroidUtils.logWithLevel(this, "$box", 4)
                            // Paths are in whole-drawing coordinates, and shifting by the box's
                            // top-left maps them into the bitmap. For example, with the box at
                            // left 100 and top 40, the point (120, 50) lands at (20, 10). save and
                            // restore stop the shift from building up across paths.
                            canvas.translate(-box.left.toFloat(), -box.top.toFloat())
                            canvas.drawPath(dstPath, paint)
                            canvas.restore()
                        }
                    }
                }
            }
        }
        return this.bitmap
    }
}
