/*
 * Supplies creation extras for an activity-scoped view model, preferring a caller-given producer
 * and falling back to the host activity's defaults.
 */
package locket.live.ui.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class `SquareCaptureFragment$special$$inlined$activityViewModels$default$2`(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val thisActivityViewModels: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function0 = this.extrasProducer
        // A missing producer and a producer that returns null both lead to the activity's default
        // extras.
        if (function0 != null) {
            val creationExtras = function0.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        return this.thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
