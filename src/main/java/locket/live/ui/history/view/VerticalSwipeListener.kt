/*
 * Classifies one vertical drag on a ViewGroup as a pull up or a pull down, and reports it to
 * callback when the finger lifts. DOWN resets the state, each MOVE updates deltaY and may set
 * direction, and UP sends onDrag followed by at most one pull callback.
 */
package locket.live.ui.history.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class VerticalSwipeListener(
    private val view: ViewGroup
) : View.OnTouchListener {
    private val threshold: Int = 200
    private var startY = 0f
    var callback: SwipeCallback? = null

    interface SwipeCallback {
        fun onDrag(deltaY: Float)
        fun onPullUp()
        fun onPullDown()
    }

    // Check the direction of pull
    var direction = -1  // Initially, no direction is determined (-1)
    var deltaY = 0f
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        processMotionEvent(event)
        return true
    }

    fun processMotionEvent(event: MotionEvent) {
        val actionY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = actionY
                direction = -1 // Reset direction on new touch
                deltaY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                deltaY = actionY - startY
                // Detect downward swipe
                if (deltaY > 0 && !view.canScrollVertically(-1)) {
                    direction = 0 // Downward swipe
                }
                // Detect upward swipe
                else if (-deltaY > threshold && !view.canScrollVertically(1)) {
                    direction = 1 // Upward swipe
                }
            }
            MotionEvent.ACTION_UP -> {
                callback?.onDrag(deltaY)
                when (direction) {
                    0 -> {
                        callback?.onPullDown()
                    }

                    1 -> {
                        callback?.onPullUp()
                    }
                }
            }
        }
    }
}
