/*
 * Animator listener that sets the given view to GONE when the animation ends, taking it out of
 * layout.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnAnimationEnd(private val view: View) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    view.visibility = View.GONE
  }
}
