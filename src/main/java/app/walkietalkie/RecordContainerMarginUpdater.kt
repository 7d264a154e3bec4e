/*
 * Animator listener that writes each animated Int into contentLayout's top margin and requests
 * layout; the params cast needs contentLayout to sit directly inside a ConstraintLayout.
 */
package app.walkietalkie

import android.animation.ValueAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import locket.live.databinding.ActivityWalkieTalkieBinding

class RecordContainerMarginUpdater(private val binding: ActivityWalkieTalkieBinding) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = animation.animatedValue as Int
        binding.contentLayout.requestLayout()
    }
}
