/*
 * Strokes each non-empty styled path onto the canvas, using the style's own paint settings
 * together with round caps and joins. A CornerPathEffect whose radius equals the stroke width
 * smooths corners. configure sets the stroke mode before any draw; setSize, reset and finish do
 * nothing.
 */
package app.brush2

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import brushdialog.Mosaic
import locket.live.ui.photo.edit.painter.brush.Style
import locket.live.ui.photo.edit.painter.brush.StyledPath

class StrokeBrush : BaseBrush(5) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * NaN compares unequal to every float, so the first non-empty path always installs the effect.
     */
    private var cornerWidthCache = Float.NaN

    override fun configure(context: Context) {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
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
        val serializablePath = styledPath.serializablePath
        val style: Style = styledPath.style
        // Empty paths are skipped entirely, so neither the paint nor cornerWidthCache
        // changes for them.
        if (!serializablePath.isEmpty) {
            style.updatePaint(paint)
            val strokeWidth = style.strokeWidth
            // The corner effect is only rebuilt when the stroke width changes.
            if (strokeWidth != cornerWidthCache) {
                val cornerPathEffect = CornerPathEffect(strokeWidth)
                cornerWidthCache = strokeWidth
                paint.pathEffect = cornerPathEffect
            }
            canvas.drawPath(serializablePath, paint)
        }
    }

    override fun reset() {
    }

    override fun finish() {
    }
}
