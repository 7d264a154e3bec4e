/*
 * Wraps one scrolling child inside a ViewPager2 and decides which of them handles a drag. On each
 * intercept check it calls the overridable handleInterceptTouchEvent, which here stops every
 * ancestor from intercepting. Subclasses refine that rule with parentViewPager, canScroll and the
 * shared touchSlop, initialX and initialY fields.
 */
package locket.live.ui.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

open class NestedScrollableHost : FrameLayout {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    var touchSlop = 0
    var initialX = 0f
    var initialY = 0f

    val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    fun canScroll(delta: Float, direction: Int): Boolean {
        // The child scrolls opposite to the finger, so delta 1f gives d = -1, which asks whether
        // the child can scroll back toward its start. Direction 0 checks horizontally and 1 checks
        // vertically, the same values ViewPager2 uses for orientation.
        val d = -delta.sign.toInt()
        when (direction) {
            0 -> return child?.canScrollHorizontally(d) ?: false
            1 -> return child?.canScrollVertically(d) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    open fun handleInterceptTouchEvent(ev: MotionEvent) {
        parent.requestDisallowInterceptTouchEvent(true)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    var mTouchListener: View.OnTouchListener? = null

    override fun setOnTouchListener(l: View.OnTouchListener?) {
        mTouchListener = l
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The stored listener is never handed to the base View, so this is the only place it runs.
        // It gets a null view and its result is ignored, so it sees every event but cannot block
        // dispatch.
        mTouchListener?.onTouch(null, ev)
        return super.dispatchTouchEvent(ev)
    }
}
