/*
 * Receives an index as any Number and queues a ScrollToPositionAction on the fragment for when its
 * list is present; it always returns true.
 */
package locket.live.ui.history

import app.event.ConsumableEvent
import locket.live.databinding.FragmnetImagePagerBinding

class OnPageCountReady(
    private val fragment: ImagePagerFragment,
    private val positionState: ConsumableEvent<Int>,
    private val binding: FragmnetImagePagerBinding,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val index = (input as Number).toInt()
        fragment.doAfterHasList(ScrollToPositionAction(positionState, binding, index, fragment))
        return true
    }
}
