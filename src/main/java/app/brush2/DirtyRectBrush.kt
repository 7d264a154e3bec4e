/*
 * Strokes each non-empty styled path with a round-capped paint and grows a dirty rectangle to
 * cover everything drawn since the last setSize. setSize stores the clamp limits and inverts
 * dirtyRect. Each draw then widens any edge that the path bounds, padded by the stroke width, push
 * past, clamped to 0..width and 0..height. reset and finish do nothing.
 */
package app.brush2

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import brushdialog.Mosaic
import locket.live.ui.photo.edit.painter.brush.Style
import locket.live.ui.photo.edit.painter.brush.StyledPath

class DirtyRectBrush : BrushTool {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Starts as NaN, which compares unequal to every float, so the first non-empty draw always
     * installs a CornerPathEffect.
     */
    private var cornerWidthCache = Float.NaN

    val bounds = RectF()
    var width = 0
    var height = 0

    /**
     * Pixel union of drawn areas; until a non-empty path is drawn after setSize it stays inverted,
     * so Rect.isEmpty reports true.
     */
    val dirtyRect = Rect()

    override fun configure(context: Context) {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
    }

    override fun setSize(
        width: Int,
        height: Int,
    ) {
        // Start from an inverted rect so the first drawn path defines the dirty area.
        dirtyRect.set(width, height, 0, 0)
        this.width = width
        this.height = height
    }

    override fun draw(
        canvas: Canvas,
        styledPath: StyledPath,
    ) {
        val serializablePath = styledPath.serializablePath
        val style: Style = styledPath.style
        if (!serializablePath.isEmpty) {
            style.updatePaint(paint)
            val strokeWidth = style.strokeWidth
            // The effect is rebuilt only when the width changes, with a corner radius equal to the
            // stroke width.
            if (strokeWidth != cornerWidthCache) {
                val cornerPathEffect = CornerPathEffect(strokeWidth)
                cornerWidthCache = strokeWidth
                paint.pathEffect = cornerPathEffect
            }
            canvas.drawPath(serializablePath, paint)
            // These bounds cover the path geometry only, not the stroke, so the stroke width is
            // added as a margin on each side below.
            serializablePath.computeBounds(bounds, true)
            if (bounds.left - style.strokeWidth < dirtyRect.left) {
                // toInt truncates toward zero before clamping; for example, bounds.left 10 with
                // stroke width 20 gives -10, which is clamped to 0.
                dirtyRect.left = (bounds.left - style.strokeWidth).toInt().let { if (it < 0) 0 else it }
            }
            if (bounds.top - style.strokeWidth < dirtyRect.top) {
                dirtyRect.top = (bounds.top - style.strokeWidth).toInt().let { if (it < 0) 0 else it }
            }
            if (bounds.right + style.strokeWidth > dirtyRect.right) {
                // For example, bounds.right 95 with stroke width 20 and width 100 gives 115, which
                // is clamped to 100.
                dirtyRect.right = (bounds.right + style.strokeWidth).toInt().let { if (it > width) width else it }
            }
            if (bounds.bottom + style.strokeWidth > dirtyRect.bottom) {
                dirtyRect.bottom = (bounds.bottom + style.strokeWidth).toInt().let { if (it > height) height else it }
            }
        }
    }

    override fun reset() {
    }

    override fun finish() {
    }
}
