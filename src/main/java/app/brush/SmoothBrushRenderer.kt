/*
 * Renders a recorded path as a variable-width stroke. The path's point actions go through a
 * StrokeSmoother, which turns them into densely sampled points with tapering widths. The renderer
 * then stamps filled ovals along the straight gaps between consecutive samples. The smoother's
 * lists, last point and scratch objects live across calls and are reseeded at the start of each
 * draw.
 */
package app.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.brush2.BaseBrush
import kotlin.math.hypot
import locket.live.ui.photo.edit.painter.brush.SerializablePath
import locket.live.ui.photo.edit.painter.brush.StyledPath

class SmoothBrushRenderer : BaseBrush(4) {
  val paint = Paint(1)
  val smoother = StrokeSmoother()
  
  override fun setSize(width: Int, height: Int) {}
  
  override fun configure(context: Context) {
    paint.style = Paint.Style.STROKE
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeJoin = Paint.Join.ROUND
  }
  
  override fun draw(canvas: Canvas, styledPath: StyledPath) {
    val path = styledPath.serializablePath
    var style = styledPath.style
    if (path.isEmpty()) return
    
    // The style writes its settings into the shared paint, and its strokeWidth becomes the
    // smoother's base width, which computeWidth scales down for longer moves.
    style.updatePaint(paint)
    val strokeWidth: Float = style.strokeWidth
    smoother.strokeWidth = strokeWidth
    // Ovals are filled, so this overrides the STROKE style set in configure.
    paint.style = Paint.Style.FILL
    
    val last = path.actions.first()
    
    // Only a path whose first action is Begin is replayed; the smoother is cleared and reseeded, so
    // each call rebuilds the whole stroke.
    if (last is SerializablePath.Begin) {
      val bx: Float = last.x
      val by: Float = last.y
      smoother.points.clear()
      smoother.smoothedPoints.clear()
      
      // The seed point only makes points.size 1, so the first added point takes the smoother's
      // seeding branch; lastPoint gets the same position so the first distance is measured from
      // Begin.
      val firstPoint = ControlPoint(bx, by, 0f, 1f)
      firstPoint.strokeWidth = (smoother.strokeWidth * 0.8).toFloat()
      smoother.lastDistance = 0.0
      smoother.points.add(firstPoint)
      smoother.lastPoint.x = bx
      smoother.lastPoint.y = by
      
      for (action in path.actions) {
        if (action is SerializablePath.Line) smoother.addPoint(action.x, action.y)
        else if (action is SerializablePath.Quad) smoother.addPoint(action.x2, action.y2)
      }
      
      // With fewer than two samples there is no segment to stamp, so nothing is drawn.
      if (smoother.smoothedPoints.size < 1) return
      if (smoother.smoothedPoints.size >= 2) {
        val iterator: Iterator<ControlPoint> = smoother.smoothedPoints.iterator()
        // tempPoint is the same object as previous below, so the copyFrom at the end of each pass
        // advances it to the sample just handled.
        if (iterator.hasNext()) smoother.tempPoint.copyFrom(iterator.next())
        
        while (iterator.hasNext()) {
          val next: ControlPoint = iterator.next()
          val previous: ControlPoint = smoother.tempPoint
          val prevX: Float = previous.x
          val prevY: Float = previous.y
          val prevWidth: Float = previous.strokeWidth
          val nextX: Float = next.x
          val nextY: Float = next.y
          val nextWidth: Float = next.strokeWidth
          // Coincident samples draw nothing but still advance previous.
          if (prevX != nextX || previous.y != nextY) {
            // Stamp ovals along the segment; spacing grows with the stroke width
            val distance: Double = hypot((prevX - nextX).toDouble(), (prevY - nextY).toDouble())
            val lineWidth: Float = paint.strokeWidth
            // Spacing is 2 px below width 6, 4 above 60, else 3; e.g. a 10 px gap at width 20
            // gives 10/3 → 3, plus 1, so 4 ovals 2.5 px apart.
            val steps: Int = ((distance / (if (lineWidth < 6.0f) 2 else if (lineWidth > 60.0f) 4 else 3)).toInt()) + 1
            val invSteps: Float = steps.toFloat()
            val dx: Float = (nextX - prevX) / invSteps
            val dy: Float = (nextY - prevY) / invSteps
            val dw: Float = (nextWidth - prevWidth) / invSteps
            var curX: Float = prevX
            var curY: Float = prevY
            var curW: Float = prevWidth
            
            // Ovals start at previous and stop one step short of next, with width changing
            // linearly between the two samples.
            for (i in 0 until steps) {
              val rect: RectF = smoother.rect
              // Each oval is centred on the current point, curW tall and curW/2 wide.
              rect.set(curX - curW / 4.0f, curY - curW / 2.0f, curX + curW / 4.0f, curY + curW / 2.0f)
              canvas.drawOval(rect, paint)
              curX += dx
              curY += dy
              curW += dw
            }
          }
          previous.copyFrom(next)
        }
      }
    }
  }
  
  override fun finish() {}
  
  override fun reset() {}
}
