/*
 * Draws a recorded path as scattered filled rectangles by passing each Line or Quad segment to one
 * shared StrokeStamper. The stamper's current point carries over from one action to the next, so a
 * leading Begin must seed it.
 */
package brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.brush2.BaseBrush
import locket.live.ui.photo.edit.painter.brush.SerializablePath.Begin
import locket.live.ui.photo.edit.painter.brush.SerializablePath.Line
import locket.live.ui.photo.edit.painter.brush.SerializablePath.Quad
import locket.live.ui.photo.edit.painter.brush.StyledPath

class PathRenderer : BaseBrush(3) {

    private val stamper: StrokeStamper = StrokeStamper()
    private val paint: Paint = Paint()

    override fun configure(context: Context) {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
    }

    override fun reset() {

    }

    override fun setSize(width: Int, height: Int) {

    }

    override fun finish() {

    }

    /**
     * The style sets up the paint first, then FILL overrides its style for the rectangles. The
     * radius is a quarter of the stroke width, so width 8 gives 2.
     */
    override fun draw(canvas: Canvas, styledPath: StyledPath) {
        val path = styledPath.serializablePath
        val style = styledPath.style
        if (path.isEmpty) return
        style.updatePaint(paint)

        stamper.radius = style.strokeWidth / 2f / 2f
        paint.style = Paint.Style.FILL

        val firstAction: Any = path.actions[0]
        // Without a leading Begin there is no start point, so nothing is drawn.
        if (firstAction !is Begin) return
        val begin = firstAction
        stamper.current.set(begin.x, begin.y)

        for (action in path.actions) {
            if (action is Line) {
                val endX = action.x
                val endY = action.y

                // Each segment runs from the last end point. Its length goes into scale, and
                // action.time seeds its stamps.
                stamper.previous.set(stamper.current)
                stamper.current.set(endX, endY)

                subtract(stamper.current, stamper.previous, stamper.tmp)
                stamper.scale = length(stamper.tmp).toFloat()
                stamper.drawStamps(canvas, paint, action.time)
            } else if (action is Quad) {
                // Only the end point of a Quad is used, so the Quad is stamped as a straight
                // segment.
                val endX: Float = action.x2
                val endY: Float = action.y2

                stamper.previous.set(stamper.current)
                stamper.current.set(endX, endY)

                subtract(stamper.current, stamper.previous, stamper.tmp)
                stamper.scale = length(stamper.tmp).toFloat()

                stamper.drawStamps(canvas, paint, action.time)
            }
        }
    }
}
