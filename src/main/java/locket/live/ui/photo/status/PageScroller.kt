/*
 * Animates a ViewPager2 to a target page over 300 ms with an accelerate-decelerate curve, by
 * running an integer animator across the pixel distance to that page. A shared IntRef and the
 * pager go to the update listener, and the pager alone goes to the end listener.
 */
package locket.live.ui.photo.status

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.viewpager2.widget.ViewPager2

import kotlin.jvm.internal.Ref

import statusedit.ScrollListener
import statusedit.ScrollUpdateListener

object PageScroller {

    fun scrollToPage(viewPager: ViewPager2, targetPageIndex: Int) {
        val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
        // The end value is the page offset times the pager width, so current page 1, target 3 and
        // width 1080 give 2160 pixels; a target before the current page gives a negative distance.
        val animator = ValueAnimator.ofInt(0, (targetPageIndex - viewPager.currentItem) * viewPager.width)
        // The update listener keeps this holder across every frame of this one animation.
        val ref = Ref.IntRef()
        animator.addUpdateListener(ScrollUpdateListener(ref, viewPager))
        animator.addListener(ScrollListener(viewPager))
        animator.interpolator = accelerateDecelerateInterpolator
        animator.duration = 300
        animator.start()
    }
}
