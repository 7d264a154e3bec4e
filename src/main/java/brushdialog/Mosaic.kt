/*
 * Pixelates a source bitmap only where paths were drawn. drawMosaic shrinks the source into a
 * coarse bitmap that is cached per source object and copies the source into a reusable layer. It
 * then draws the paths in black on an offscreen layer, scaled from view to image coordinates, and
 * stretches the coarse bitmap over it with SRC_IN so the blocks show only under the strokes. The
 * caller's canvas is pointed at mosaicLayer, which holds the result. strokeWidthCache is shared
 * with BrushBitmapElement.
 */
package brushdialog

import kotlin.math.roundToInt
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.edit.painter.brush.StyledPath
import util.DimenUtils

/**
 * Process-wide cache of paints and bitmaps. mosaicBitmap is built from the source passed in
 * and reused on later calls with the same source.
 */
object Mosaic {
    var mosaicPaint: Paint? = null
    var mosaicMaskPaint: Paint? = null
    var mosaicBitmap: Bitmap? = null
    var mosaicLayer: Bitmap? = null
    private var mosaicBitmapSource: Bitmap? = null
    fun drawStyledPath(
        canvas: Canvas,
        stylePath: StyledPath, paint: Paint
    ) {
        val rawPath = stylePath.serializablePath
        // An empty path returns before the paint is touched.
        if (rawPath.isEmpty()) return
        paint.strokeWidth = stylePath.style.strokeWidth
        val strokeWidth = paint.strokeWidth
        // The corner radius equals the stroke width. The effect is rebuilt only when the width
        // differs from the last width recorded by either this method or BrushBitmapElement.
        if (strokeWidth != strokeWidthCache) {
            val effect = CornerPathEffect(strokeWidth)
            strokeWidthCache = strokeWidth
            paint.pathEffect = effect
        }
        canvas.drawPath(rawPath, paint)
    }

    /**
     * The last width an effect was built for, shared by every paint that uses it. It starts at 0.
     */
    var strokeWidthCache = 0f

    fun drawMosaic(canvas: Canvas, mosaicSource: Bitmap, paths: List<StyledPath>, viewWidth: Int) {
        AndroidUtils.logWithLevel(this, "addMosaic: ${paths.size}", 4)
        // With no paths the layer is freed and nulled, and the canvas is left pointing wherever it
        // was.
        if (paths.isEmpty()) {
            mosaicLayer?.recycle()
            mosaicLayer = null
            return
        }
        val mosaicImgWidth = mosaicSource.width
        val mosaicImgHeight = mosaicSource.height
        val mosaicStep = 30.0f
        // For a 1080×1440 source, this gives 36×48 cells, each later stretched back over a
        // 30-pixel square.
        val xMosaicWidth = (mosaicImgWidth / mosaicStep).roundToInt()
        val xMosaicHeight = (mosaicImgHeight / mosaicStep).roundToInt()
        // The check is on identity, so a different Bitmap object rebuilds the coarse copy even
        // with the same pixels, and changes made inside the same object are not picked up.
        if (mosaicBitmap == null || mosaicBitmapSource !== mosaicSource) {
            mosaicBitmapSource = mosaicSource
            var xMinMosaicWidth = xMosaicWidth
            var xMinMosaicHeight = xMosaicHeight
            val minMosaicSize = 8
            // Small sources are floored to at least 8 cells per side. A 150×200 source gives 5×7,
            // which is raised to 8×8.
            if (xMinMosaicWidth < minMosaicSize) {
                xMinMosaicWidth = minMosaicSize
            }
            if (xMinMosaicHeight < minMosaicSize) {
                xMinMosaicHeight = minMosaicSize
            }
            mosaicBitmap = Bitmap.createScaledBitmap(mosaicSource, xMinMosaicWidth, xMinMosaicHeight, false)
        }
        val _mosaicBitmap = mosaicBitmap ?: return
        // The layer is recreated only when it is missing, recycled or a different size from the
        // source.
        if (mosaicLayer == null || mosaicLayer?.isRecycled == true ||
            mosaicLayer?.width != mosaicSource.width || mosaicLayer?.height != mosaicSource.height) {
            mosaicLayer = Bitmap.createBitmap(mosaicSource.width, mosaicSource.height, Bitmap.Config.ARGB_8888)
        }
        // From here the canvas draws into mosaicLayer, starting from a full copy of the source.
        canvas.setBitmap(mosaicLayer)
        canvas.drawBitmap(mosaicSource, 0f, 0f, null)
        val imageRect = RectF(0f, 0f, mosaicSource.width.toFloat(), mosaicSource.height.toFloat())
        // Paths are in view coordinates. With a 2160-pixel-wide source and a 1080-pixel view, the
        // scale is 2 and a 10-pixel stroke covers 20 image pixels.
        val scaleFactor = mosaicSource.width / viewWidth.toFloat()
        // The separate layer makes SRC_IN blend only against the stroke pixels, not the source
        // copy. restoreToCount then blends the result over the copy.
        val n = canvas.saveLayer(imageRect, null)
        if (paths.isNotEmpty()) {
            canvas.save()
            canvas.scale(scaleFactor, scaleFactor)
            if (mosaicPaint == null) {
                mosaicPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
            }
            val mosaicPaint = mosaicPaint
            if (mosaicPaint != null) {
                for (item in paths) {
                    drawStyledPath(
                        canvas = canvas,
                        stylePath = item,
                        paint = mosaicPaint
                    )
                }
            }
            canvas.restore()
        }
        if (mosaicMaskPaint == null) {
            // SRC_IN keeps the pixelated image only where the paths were drawn
            mosaicMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.SQUARE
                strokeJoin = Paint.Join.BEVEL
                isFilterBitmap = false
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            }
        }
        // A null source rectangle stretches the whole coarse bitmap over the image. With filtering
        // off, the cells stay as hard-edged blocks.
        canvas.drawBitmap(_mosaicBitmap, null, imageRect, mosaicMaskPaint)
        canvas.restoreToCount(n)
    }

}
