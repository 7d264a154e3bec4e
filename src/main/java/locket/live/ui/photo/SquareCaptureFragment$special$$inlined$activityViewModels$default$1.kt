/*
 * Supplies the ViewModelStore of the fragment's host activity, so view models are scoped to the
 * activity and shared with its other fragments.
 */
package locket.live.ui.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class `SquareCaptureFragment$special$$inlined$activityViewModels$default$1`(
    private val thisActivityViewModels: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return this.thisActivityViewModels.requireActivity().viewModelStore
    }
}
