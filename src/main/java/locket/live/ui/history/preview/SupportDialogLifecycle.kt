package locket.live.ui.history.preview

import androidx.lifecycle.Lifecycle

import locket.live.base.dialog.BaseLifecycle

// Shows the support dialog on resume and stops observing on destroy
class SupportDialogLifecycle(
      private val fragment: BigPhotoFragment,
      lifecycle: Lifecycle
   ) : BaseLifecycle(lifecycle) {
   override fun onPaused() {
   }

   override fun onResumed() {
      this.fragment.showSupportDialog()
   }

   override fun onDestroyed() {
      this.lifecycle.removeObserver(this.observer)
   }
}
