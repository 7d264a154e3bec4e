/*
 * Animator listener that copies each animated value into the height of the binding's leftControls,
 * then requests layout so the new height takes effect.
 */
package app.walkietalkie

import android.animation.ValueAnimator

import locket.live.databinding.ActivityWalkieTalkieBinding

class MicButtonHeightUpdater(private val binding: ActivityWalkieTalkieBinding) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Set the height of the controls-left button
        val layoutParams = binding.leftControls.layoutParams
        // The cast needs an animator built with ofInt; any other value type fails here.
        layoutParams.height = animation.animatedValue as Int
        binding.leftControls.requestLayout()
    }
}
