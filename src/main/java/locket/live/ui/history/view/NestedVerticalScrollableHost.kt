/*
 * Replaces the base rule so that a child which can scroll along the parent ViewPager2's axis
 * shares drags with the pager. DOWN records the start point and blocks interception, and each MOVE
 * beyond touchSlop decides again whether the pager may take over.
 */
package locket.live.ui.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import kotlin.jvm.internal.AndroidUtils
import kotlin.math.absoluteValue

class NestedVerticalScrollableHost : NestedScrollableHost {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, 0, 0)

    override fun handleInterceptTouchEvent(ev: MotionEvent) {
        val vp = parentViewPager ?: return
        val orientation = vp.orientation

        if (!canScroll(-1f, orientation) && !canScroll(1f, orientation)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.x
            initialY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - initialX
            val dy = ev.y - initialY
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL

            // Down-weight movement along the pager's own axis
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Movement mostly across the pager's axis keeps the pager out. Along its axis, the
                // pager gets the drag only once the child can no longer scroll that way. For
                // example, on a horizontal pager dx 40 and dy 10 give scaledDx 20 and scaledDy 10,
                // so the along-axis branch runs with dx.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    AndroidUtils.logWithLevel("TAG", "handleInterceptTouchEvent: vertical true", 4)
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    if (canScroll(if (isVpHorizontal) dx else dy, orientation))
                        parent.requestDisallowInterceptTouchEvent(true)
                    else
                        parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }


}
