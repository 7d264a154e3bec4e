/*
 * Turns raw pen positions into densely sampled points along quadratic curves, with a width that
 * shrinks as the distance between inputs grows. addPoint keeps a sliding window of four points in
 * the CurveBuffer: start, end as the control point, mid as the curve's endpoint and raw as the
 * latest input. Each call shifts that window, then samples a curve from start to mid and appends
 * the samples to smoothedPoints. SmoothBrushRenderer clears and reseeds points, smoothedPoints,
 * lastDistance and lastPoint before each stroke.
 */
package app.brush

import android.graphics.RectF
import curve.CurveBuffer

class StrokeSmoother {
  val points = mutableListOf<ControlPoint>()
  val smoothedPoints = mutableListOf<ControlPoint>()
  var strokeWidth = 0f
  /**
   * Scaled distance of the previous step, blended into the next width; only the non-seeding branch
   * of addPoint updates it.
   */
  var lastDistance = 0.0
  /**
   * Previous raw input; distances are measured from it, and the seeding branch uses it as the
   * curve start.
   */
  var lastPoint = ControlPoint()
  val buffer = CurveBuffer()
  /**
   * Scratch objects used by SmoothBrushRenderer.draw for the previous sample and each oval's
   * bounds.
   */
  val tempPoint = ControlPoint()
  val rect = RectF()
  
  // Width falls off exponentially with the distance moved between points
  fun computeWidth(distance: Double, distanceMin: Double): Double {
    // used is ln 3, so the result is strokeWidth × 3^-mix; e.g. a 50 px move (adjusted 1.0) after
    // lastDistance 0 gives mix 0.6 and about 0.52 × strokeWidth, while no movement keeps the full
    // width.
    val used = kotlin.math.ln(1.5 * 2.0f)
    val mix = 0.6 * distance + 0.4 * distanceMin
    return kotlin.math.exp(-used * mix) * strokeWidth
  }
  
  fun addPoint(x: Float, y: Float) {
    val point = ControlPoint()
    point.x = x
    point.y = y
    
    val distance = java.lang.Math.hypot((point.x - lastPoint.x).toDouble(), (point.y - lastPoint.y).toDouble())
    // Scaling by 0.02 makes a 50 px move count as 1.0 in computeWidth.
    val adjustedDistance = 0.02f * distance
    val size = points.size
    val buffer = buffer
    
    // Taken while points has fewer than two entries, which after the renderer's seed point is only
    // the first input; the curve is built from lastPoint and the new point alone.
    if (size < 2) {
      point.strokeWidth = computeWidth(adjustedDistance, lastDistance).toFloat()
      
      val x0 = lastPoint.x
      val y0 = lastPoint.y
      val stroke0 = lastPoint.strokeWidth
      val x1 = point.x
      val y1 = point.y
      val stroke1 = point.strokeWidth
      
      val start = buffer.start as ControlPoint
      start.x = x0
      start.y = y0
      start.strokeWidth = stroke0
      
      // Each of these is 2.0, so the divisions below are plain halvings.
      val avgX = kotlin.math.abs(2.0f)
      val avgY = kotlin.math.abs(2.0f)
      val avgStroke = kotlin.math.abs(2.0f)
      
      val mid = buffer.mid as ControlPoint
      mid.x = (x0 + x1) / avgX
      mid.y = (y0 + y1) / avgY
      mid.strokeWidth = (stroke0 + stroke1) / avgStroke
      
      // end lies a quarter of the way from lastPoint to the new point; e.g. lastPoint (0,0) and
      // point (8,0) give mid (4,0), end (2,0), raw (8,0).
      val end = buffer.end as ControlPoint
      end.x = (x0 + (x0 + x1) / avgX) / avgX
      end.y = (y0 + (y0 + y1) / avgY) / avgY
      end.strokeWidth = (stroke0 + (stroke0 + stroke1) / avgStroke) / avgStroke
      
      val raw = buffer.raw as ControlPoint
      raw.x = x1
      raw.y = y1
      raw.strokeWidth = stroke1
    } else {
      // Blends this step's distance with the previous one, then stores it.
      point.strokeWidth = computeWidth(adjustedDistance, lastDistance).toFloat()
      lastDistance = adjustedDistance
      
      // The old mid becomes the start, the old raw input becomes the control, and the midpoint
      // between it and the new input becomes the endpoint, so consecutive curves meet at
      // midpoints.
      val start = buffer.start as ControlPoint
      val mid = buffer.mid as ControlPoint
      start.copyFrom(mid)
      
      val end = buffer.end as ControlPoint
      val raw = buffer.raw as ControlPoint
      end.copyFrom(raw)
      
      mid.x = (raw.x + point.x) / 2.0f
      mid.y = (raw.y + point.y) / 2.0f
      mid.strokeWidth = (raw.strokeWidth + point.strokeWidth) / 2.0f
      
      raw.x = point.x
      raw.y = point.y
      raw.strokeWidth = point.strokeWidth
    }
    
    points.add(point)
    
    // Sample the quadratic curve; longer moves get more samples
    val smoothed = distance.toInt() / 10 + 1
    val step = 1.0 / smoothed
    
    var t = 0.0
    while (t < 1.0) {
      val start = buffer.start as ControlPoint
      val end = buffer.end as ControlPoint
      val mid = buffer.mid as ControlPoint
      
      val sx = start.x.toDouble()
      val ex = end.x.toDouble()
      val mx = mid.x.toDouble()
      val sy = start.y.toDouble()
      val ey = end.y.toDouble()
      val my = mid.y.toDouble()
      // Quadratic Bézier with start as P0, end as control and mid as P2, expanded as s + 2t(e − s)
      // + t²(s − 2e + m).
      val yVal = ((ey - sy) * 2.0 * t + (my - 2.0 * ey + sy) * t * t + sy).toFloat()
      
      val sw = start.strokeWidth.toDouble()
      val mw = mid.strokeWidth.toDouble()
      // Width ignores the control point and moves linearly from start's width to mid's.
      val swVal = ((mw - sw) * t + sw).toFloat()
      
      val np = ControlPoint()
      np.x = ((ex - sx) * 2.0 * t + (mx - 2.0 * ex + sx) * t * t + sx).toFloat()
      np.y = yVal
      np.strokeWidth = swVal
      
      smoothedPoints.add(np)
      t += step
    }
    
    // The new point becomes the origin for the next distance.
    lastPoint = point
  }
}
