package statusedit

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/** Drags the pager by the distance the animated pixel value moved since the last frame. */
class ScrollUpdateListener(private val last: Ref.IntRef, private val viewPager: ViewPager2) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val delta = value - last.element
        last.element = value
        if (viewPager.isFakeDragging) viewPager.fakeDragBy(-delta.toFloat())
    }
}
