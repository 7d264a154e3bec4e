/*
 * Returns the host activity's default ViewModelProvider.Factory; requireActivity throws when the
 * fragment is not attached, so invoke it only while attached.
 */
package locket.live.ui.history.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryProducer(private val `$this_activityViewModels`: Fragment) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
   override fun invoke(): ViewModelProvider.Factory {
      val activity = this.`$this_activityViewModels`.requireActivity()
      return activity.defaultViewModelProviderFactory
   }
}
