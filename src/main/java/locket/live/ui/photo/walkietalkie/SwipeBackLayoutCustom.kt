/*
 * Tracks whether a swipe-back finished, with callers able to reset the flag through setFinish.
 */
package locket.live.ui.photo.walkietalkie

import android.content.Context
import android.util.AttributeSet

import swipeback.BaseSwipeBackLayout

class SwipeBackLayoutCustom @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
) : BaseSwipeBackLayout(context, attrs) {
    private var finished = false

    override fun finishSwipe() {
        // The flag is set before the base class handles the finish.
        finished = true
        super.finishSwipe()
    }

    fun setFinish(finish: Boolean) {
        finished = finish;
    }

}
