/*
 * View that turns one-finger touches into a smoothed stroke on the attached BasePainter's current
 * path and lets that painter draw it. ACTION_DOWN restarts the path at the touch point, and each
 * ACTION_MOVE adds a quadratic segment. ACTION_UP, ACTION_CANCEL or a second finger ends the
 * stroke by passing the event to handleTouch. The drawing flag and activePointerId carry the
 * stroke state between events, and every event triggers a redraw.
 */
package locket.live.ui.photo.edit.painter.brush

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

import app.drawing.BasePainter

class BrushView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Each assignment switches the view to a hardware layer and initialises the new painter with
     * this view's context. Assigning null still sets the layer type.
     */
    var viewHelper: BasePainter? = null
        set(value) {
            field = value
            setLayerType(LAYER_TYPE_HARDWARE, null)
            viewHelper?.init(context)
        }

    var activePointerId = -1
    var drawing = false


    override fun onDraw(canvas: Canvas) {
        viewHelper?.draw(canvas, width, height)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val mTouchMode = event.pointerCount
        // A brush type of 0, or no painter, turns drawing off and ignores the event apart from the
        // redraw below.
        if ((viewHelper?.currentPath?.style?.brushType ?: 0) == 0) {
            drawing = false
        } else if (mTouchMode > 1) {
            if (drawing) {
                drawing = false
                viewHelper?.handleTouch(event)
            }
            drawing = false
        } else when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                drawing = true
                viewHelper?.let {
                    val newPath = it.currentPath
                    newPath.serializablePath.reset()
                    // Starting with a zero-length line gives the path a segment even if the finger
                    // never moves.
                    newPath.serializablePath.setLastPoint(event.x, event.y)
                    newPath.serializablePath.lineTo(event.x, event.y)
                    it.touchX = event.x
                    it.touchY = event.y
                }
                activePointerId = event.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                if (drawing && activePointerId == event.getPointerId(0)) {
                    viewHelper?.apply {
                        val x = event.x
                        val y = event.y
                        val dx = abs(x - touchX)
                        val dy = abs(y - touchY)
                        val newPath = currentPath
                        if (dx > 0 || dy > 0) {
                            // The previous point is the control point and the curve ends at the
                            // midpoint. Example: moving from (10,10) to (20,30) ends the curve at
                            // (15,20), and the touch point becomes (20,30).
                            newPath.serializablePath.quadTo(
                                touchX,
                                touchY, (x + touchX) / 2,
                                (y + touchY) / 2
                            )
                            touchX = x
                            touchY = y
                        } else if (dx == 0f || dy == 0f) {
                            // No movement since the last point: nudge by one pixel so the stroke still advances
                            newPath.serializablePath.quadTo(
                                touchX,
                                touchY, ((x + 1) + touchX) / 2,
                                ((y + 1) + touchY) / 2
                            )
                            // Example: staying at (10,10) ends the curve at (10.5,10.5) and stores
                            // (11,11) as the next control point.
                            touchX = x + 1
                            touchY = y + 1
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (activePointerId == event.getPointerId(0) && drawing) {
                    drawing = false
                    viewHelper?.handleTouch(event)
                }
            }
        }

        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        invalidate()

        return true
    }

}
