/*
 * Gives animator listeners empty callbacks; all are final except the one-argument onAnimationEnd,
 * the only one subclasses can override. The isReverse variants call the interface defaults, which
 * forward to the one-argument forms.
 */
package app.core

import android.animation.Animator

open class AnimatorAdapter : Animator.AnimatorListener {
    final override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        super.onAnimationStart(animation, isReverse)
    }

    final override fun onAnimationCancel(animation: Animator) {
    }

    final override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        super.onAnimationEnd(animation, isReverse)
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    final override fun onAnimationRepeat(animation: Animator) {
    }

    final override fun onAnimationStart(animation: Animator) {
    }
}
