/*
 * Moves the image pager to position without animation and selects the same item in
 * historyViewModel. If positionState is blocked, the call does nothing.
 */
package locket.live.ui.history

import app.event.ConsumableEvent
import locket.live.databinding.FragmnetImagePagerBinding

class ScrollToPositionAction(
    private val positionState: ConsumableEvent<Int>,
    private val binding: FragmnetImagePagerBinding,
    private val position: Int,
    private val fragment: ImagePagerFragment,
) : () -> Unit {
    override fun invoke() {
        if (!positionState.blocked) {
            binding.imagePager.setCurrentItem(position, /* smooth = */ false)
            fragment.historyViewModel.selectItem(position)
        }
    }
}
