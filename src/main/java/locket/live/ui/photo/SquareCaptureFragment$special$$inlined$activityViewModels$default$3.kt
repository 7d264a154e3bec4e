/*
 * Supplies the host activity's default view model factory for activity-scoped view models;
 * requireActivity throws when the fragment is detached.
 */
package locket.live.ui.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class `SquareCaptureFragment$special$$inlined$activityViewModels$default$3`(
    private val thisActivityViewModels: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this.thisActivityViewModels
            .requireActivity()
            .defaultViewModelProviderFactory
    }
}
