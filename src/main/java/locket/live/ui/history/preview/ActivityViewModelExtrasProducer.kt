/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity, alongside
 * ActivityViewModelFactoryProducer and ActivityViewModelStoreProducer.
 */
package locket.live.ui.history.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

// Uses the given extras producer if it yields extras, else the activity's default extras
class ActivityViewModelExtrasProducer(
      private val `$extrasProducer`: (() -> Any?)?,
      private val `$this_activityViewModels`: Fragment
   ) : Lambda<CreationExtras>(0), () -> CreationExtras {
   override fun invoke(): CreationExtras {
      val producer = this.`$extrasProducer`
      if (producer != null) {
         // The cast throws if the producer returns something other than CreationExtras; a null
         // result falls through to the activity default.
         val extras = producer.invoke() as CreationExtras?
         if (extras != null) {
            return extras
         }
      }

      return this.`$this_activityViewModels`.requireActivity().defaultViewModelCreationExtras
   }
}
