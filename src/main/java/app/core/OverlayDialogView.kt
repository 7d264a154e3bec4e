/*
 * Dialog-like overlay, built from an inflated layout, that slides up from below the screen into
 * the current activity's content view. attachContent moves a caller's view into the stub
 * container, adds the overlay, animates it to y=0 and starts listening for keyboard events.
 * ShowDialogAnimationListener then finishes the show. dismiss always calls the dismiss listener.
 * Only when animateDismiss is true does it stop keyboard observation, restore colors, and slide
 * the overlay off screen before removing it. Keyboard events flip animateDismiss, so a dismiss
 * while the keyboard is up only fires the listener and leaves the overlay in place.
 */
package app.core

import lifecycle.ActivityHolder
import android.animation.Animator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.keyboard.KeyboardEvent
import locket.live.utils.SharedFlowBus

class OverlayDialogView(context: FragmentActivity) : FrameLayout(context),
  android.content.DialogInterface {

  val activity = context
  val contentView: View = inflate(context, 2131558456, this).apply {
    // Starts one screen height down and hidden, so the show animation slides it in from below.
    y = getScreenHeight().toFloat()
    visibility = View.GONE
  }

  val closeButton: View? = contentView.findViewById<View?>(2131361981)?.apply {
    setClickListener {
      dismiss()
    }
  }

  val backgroundView: View? = contentView.findViewById<View?>(2131362561)?.apply {
    setBackgroundColor(Color.TRANSPARENT)
  }
  val listeners = DialogListeners()
  private val stubContainer: FrameLayout = contentView.findViewById(2131362959)
  var animateDismiss = true
  private var removeKeyboardObserver: (() -> Unit)? = null

  private fun <T> observeKeyboard(liveData: LiveData<T>): () -> Unit {
    // Every emitted value is cast to KeyboardEvent, so the observed LiveData must only carry that
    // type.
    val observer = Observer<T> { DialogVisibilityObserver(this)(it as KeyboardEvent) }
    liveData.observeForever(observer)
    // The returned lambda is the only handle for detaching the forever-observer; dismiss calls it
    // and then clears it.
    return { liveData.removeObserver(observer) }
  }

  fun attachContent(view: FrameLayout) {
    (view.parent as? ViewGroup)?.removeView(view)
    stubContainer.addView(view)
    (ActivityHolder.activityRef?.get() as? Activity)?.let {
      it.findViewById<FrameLayout>(android.R.id.content)?.addView(contentView)
    }
    contentView.visibility = View.VISIBLE
    // Kept invisible during the slide-in; ShowDialogAnimationListener raises it to half opacity
    // when the slide-in ends.
    closeButton?.alpha = 0.0f
    contentView.animate().y(0F).setListener(ShowDialogAnimationListener(this))
    removeKeyboardObserver = observeKeyboard(SharedFlowBus.asLiveData(KeyboardEvent::class.java))
  }

  override fun cancel() {
    dismiss()
  }

  override fun dismiss() {
    this.hideKeyboardForView()
    listeners.onDismissListener?.onDismiss(this)
    // While the keyboard is showing, this is false, so the overlay stays attached and keeps
    // observing keyboard events.
    if (animateDismiss) {
      removeKeyboardObserver?.invoke()
      removeKeyboardObserver = null
      closeButton?.alpha = 0F
      SystemBarUtil.setBarColor(activity, 2131099689)
      backgroundView?.setBackgroundColor(Color.TRANSPARENT)
      // The overlay leaves the activity's content view only once the slide-out finishes.
      contentView.animate().y(getScreenHeight().toFloat())?.setListener(object : AnimatorAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          (contentView.parent as? ViewGroup)?.removeView(contentView)
        }
      })
    }
  }

  fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
    listeners.onDismissListener = listener
  }

  fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
    listeners.onShowListener = listener
  }
}
