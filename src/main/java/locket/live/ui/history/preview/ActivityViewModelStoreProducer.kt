/*
 * Returns the host activity's ViewModelStore, so view models kept there belong to the activity and
 * outlive this fragment.
 */
package locket.live.ui.history.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProducer(private val `$this_activityViewModels`: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
   override fun invoke(): ViewModelStore {
      val activity = this.`$this_activityViewModels`.requireActivity()
      return activity.viewModelStore
   }
}
