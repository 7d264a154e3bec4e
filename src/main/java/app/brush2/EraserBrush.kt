/*
 * Erases along each non-empty path by stroking it with a CLEAR transfer mode, which makes the
 * covered pixels of the target canvas transparent. Only the stroke width comes from the path's
 * Style, so its colour and alpha play no part. Square caps and bevel joins are set in configure,
 * and a CornerPathEffect sized to the stroke width is rebuilt only when that width changes.
 */
package app.brush2

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import brushdialog.Mosaic
import locket.live.ui.photo.edit.painter.brush.Style
import locket.live.ui.photo.edit.painter.brush.StyledPath

class EraserBrush : BaseBrush(6) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * NaN never equals a width, so the first non-empty path always installs the corner effect.
     */
    private var cornerWidthCache = Float.NaN

    override fun configure(context: Context) {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.SQUARE
        paint.strokeJoin = Paint.Join.BEVEL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun setSize(
        width: Int,
        height: Int,
    ) {
    }

    override fun draw(
        canvas: Canvas,
        styledPath: StyledPath,
    ) {
        canvas.save()
        val serializablePath = styledPath.serializablePath
        val style: Style = styledPath.style
        if (!serializablePath.isEmpty) {
            // Only the width is copied from the style; the rest of the paint keeps what configure
            // set, including the CLEAR xfermode.
            paint.strokeWidth = style.strokeWidth
            val strokeWidth = style.strokeWidth
            if (strokeWidth != cornerWidthCache) {
                val cornerPathEffect = CornerPathEffect(strokeWidth)
                cornerWidthCache = strokeWidth
                paint.pathEffect = cornerPathEffect
            }
            canvas.drawPath(serializablePath, paint)
        }
        canvas.restore()
    }

    override fun reset() {
    }

    override fun finish() {
    }
}
