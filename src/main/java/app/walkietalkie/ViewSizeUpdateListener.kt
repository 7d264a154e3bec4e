/*
 * Animator update listener that sets the mic button's width and height to the animator's current
 * Int value, keeping it square.
 */
package app.walkietalkie

import android.animation.ValueAnimator
import locket.live.databinding.ActivityWalkieTalkieBinding

/**
 * Resizes the mic button to the animated value
 */
class ViewSizeUpdateListener(
    private val binding: ActivityWalkieTalkieBinding
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        binding.micButton.let {
            it.layoutParams.height = valueAnimator.animatedValue as Int
            it.layoutParams.width = valueAnimator.animatedValue as Int
            // Setting layoutParams fields alone does not re-measure the view; requestLayout
            // applies the new size.
            it.requestLayout()
        }
    }
}
