/*
 * Global-layout listener that waits until one view has a nonzero measured width and height, then
 * unregisters itself. It then slides a second view up from one of its own heights below to its
 * resting position over 400 ms.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver

class SlideInOnLayout(private val measuredView: View, private val animatedView: View) :
  ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    // A pass with zero width or height leaves the listener registered, so it retries on the next
    // layout.
    if (measuredView.measuredWidth > 0 && measuredView.measuredHeight > 0) {
      measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)
      animatedView.clearAnimation()
      animatedView.animation = null
      (animatedView.height.toFloat()).let { translationY ->
        animatedView.translationY = translationY
        // For example, a 200-pixel-tall view animates translationY from 200 to 0, through
        // TranslationYUpdater.
        ValueAnimator.ofFloat(translationY, 0f)
          .setDuration(400L)
          .apply { addUpdateListener(TranslationYUpdater(animatedView)) }
          .start()
      }
    }
  }
}
