/*
 * Animator update listener that copies each animated value onto the view's translationY; a
 * non-Float value throws ClassCastException.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View

class TranslationYUpdater(private val view: View) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    view.translationY = (animator.animatedValue as Float)
  }
}
