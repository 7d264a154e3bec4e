package curve

import app.brush.ControlPoint

/** The four points of the curve window StrokeSmoother slides along a stroke. */
class CurveBuffer {
    val start = ControlPoint()
    val mid = ControlPoint()
    val end = ControlPoint()
    val raw = ControlPoint()
}
