package androidx.room

import android.view.View
import androidx.work.CoroutineWorker
import cn.jzvd.JZMediaSystem
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import locket.live.base.LocketBaseActivity
import locket.live.databinding.StatusEditViewBinding
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.photo.ShutterControls
import locket.live.ui.photo.WalkieTalkieIntroView
import locket.live.ui.photo.status.StatusEditActivity
import app.core.showSoftKeyboard

/** Runs one of several deferred actions on [receiver], chosen by [caseId]. */
class SingleDispatchRunnable(@JvmField val receiver: Any?, @JvmField val caseId: Int) : Runnable {

  override fun run() {
    // The receiver's type depends on caseId. A mismatched pairing fails with ClassCastException at
    // the cast.
    val target = receiver
    when (caseId) {
      0 -> QueryInterceptorStatement.d(target as QueryInterceptorStatement?)
      1 -> CoroutineWorker.a(target as CoroutineWorker?)
      2 -> JZMediaSystem.i(target as JZMediaSystem?)
      3 -> {
        val carouselLayoutManager = target as CarouselLayoutManager
        carouselLayoutManager.u()
      }
      4 -> {
        val textInputLayout = target as TextInputLayout
        textInputLayout.d.requestLayout()
      }
      5 -> {
        val installations = target as com.google.firebase.installations.a_2
        installations.c(false)
      }
      6 -> ImagePagerFragment.invokeQueuedBlock(target as Function0<Unit?>?)
      7 -> locket.live.ui.photo.JZMediaSystem.onCompletion(target as locket.live.ui.photo.JZMediaSystem?)
      8 -> {
        val s = target as ShutterControls
        s.primaryView.visibility = View.INVISIBLE
        s.secondaryView.visibility = View.INVISIBLE
        s.tertiaryView.visibility = View.INVISIBLE
        // The three views are always hidden, but the footer is shown only when mode is not 2.
        if (s.mode != 2) {
          s.footerView.visibility = View.VISIBLE
        }
      }
      9 -> {
        val walkieTalkieIntroView = target as WalkieTalkieIntroView
        walkieTalkieIntroView.letGoListener.invoke()
      }
      else -> {
        val activity: LocketBaseActivity<*> = target as StatusEditActivity
        (activity.binding as StatusEditViewBinding).linkInput.requestFocus()
        showSoftKeyboard(activity, (activity.binding as StatusEditViewBinding).linkInput)
      }
    }
  }
}
