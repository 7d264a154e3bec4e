/*
 * Finishes OverlayDialogView's show. When the slide-in ends, it sets the close button to half
 * opacity and tints the system bars and background with one color resource. It then fires the show
 * listener.
 */
package app.core

import android.animation.Animator

class ShowDialogAnimationListener(private val dialog: OverlayDialogView) : AnimatorAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    dialog.closeButton?.alpha = 0.5F
    SystemBarUtil.setBarColor(dialog.activity, 2131099699)
    dialog.backgroundView?.setBackgroundColor(getColorCompat(dialog.activity, 2131099699))
    dialog.listeners.onShowListener?.onShow(dialog)
  }
}
