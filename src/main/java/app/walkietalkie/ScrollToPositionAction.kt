/*
 * Smooth-scrolls the binding's rvSendTo list to the position it is given.
 */
package app.walkietalkie

import locket.live.databinding.ActivityWalkieTalkieBinding

class ScrollToPositionAction(
    private val binding: ActivityWalkieTalkieBinding
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        binding.rvSendTo.smoothScrollToPosition(p1)
    }
}
