/*
 * Dispatches one of four deferred actions by case id. It can run a queued block, signal completion
 * to a player, or invoke letGoListener. Any other id focuses the status editor's link input and
 * opens the keyboard.
 */
package androidx.room

import cn.jzvd.JZMediaSystem
import locket.live.base.LocketBaseActivity
import locket.live.databinding.StatusEditViewBinding
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.photo.WalkieTalkieIntroView
import locket.live.ui.photo.status.StatusEditActivity
import app.core.showSoftKeyboard

/** Runs one of several deferred actions on [receiver], chosen by [caseId]. */
class SingleDispatchRunnable(@JvmField val receiver: Any?, @JvmField val caseId: Int) : Runnable {

  override fun run() {
    val target = receiver
    when (caseId) {
      6 -> ImagePagerFragment.invokeQueuedBlock(target as Function0<Unit?>?)
      7 -> (target as JZMediaSystem).jzvd.onCompletion()
      9 -> {
        val walkieTalkieIntroView = target as WalkieTalkieIntroView
        walkieTalkieIntroView.letGoListener.invoke()
      }
      else -> {
        val activity: LocketBaseActivity<*> = target as StatusEditActivity
        (activity.binding as StatusEditViewBinding).linkInput.requestFocus()
        // The input is focused first, since the soft keyboard attaches to a view that already has
        // focus.
        showSoftKeyboard(activity, (activity.binding as StatusEditViewBinding).linkInput)
      }
    }
  }
}
