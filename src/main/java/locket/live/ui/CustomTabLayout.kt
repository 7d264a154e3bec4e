package locket.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout that reports taps on a tab to one listener and can refuse taps while the page is
 * busy.
 */
class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {
    private var clickTabListener: ((Tab?) -> Unit)? = null
    private var canClick = true

    fun setClickTabListener(listener: (Tab?) -> Unit) {
        clickTabListener = listener
    }

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    override fun newTab(): Tab = super.newTab().also { tab ->
        tab.view.setOnClickListener { clickTabListener?.invoke(tab) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !canClick || super.onInterceptTouchEvent(ev)
}
