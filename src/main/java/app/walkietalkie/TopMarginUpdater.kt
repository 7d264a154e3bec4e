/*
 * Animator listener that sets contentLayout's top margin from each animated Int, then calls
 * requestLayout on leftControls; the params cast needs contentLayout to be a child of a
 * ConstraintLayout.
 */
package app.walkietalkie

import android.animation.ValueAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import locket.live.databinding.ActivityWalkieTalkieBinding

class TopMarginUpdater(private val binding: ActivityWalkieTalkieBinding) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = animation.animatedValue as Int
        // Request layout to apply the new margin value
        binding.leftControls.requestLayout()
    }
}
