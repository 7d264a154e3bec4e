/*
 * A FrameLayout that passes every touch event to the swipe listener before normal dispatch, and
 * takes all touches away from its children while popView is shown.
 */
package locket.live.ui.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class TouchContainer(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {
    var popView: View? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        swipeListener?.processMotionEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    var swipeListener: VerticalSwipeListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercept every touch unless the pop view is hidden
        return if (popView?.visibility == View.GONE) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
