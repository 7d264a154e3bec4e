package statusedit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.viewpager2.widget.ViewPager2

/** Wraps the page scroll animation in a fake drag of the pager. */
class ScrollListener(private val viewPager: ViewPager2) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        viewPager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (viewPager.isFakeDragging) viewPager.endFakeDrag()
    }
}
