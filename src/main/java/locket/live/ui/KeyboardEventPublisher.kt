/*
 * Forwards each keyboard event to the shared flow bus keyed by KeyboardEvent. tryEmit does not
 * suspend, and its result is ignored.
 */
package locket.live.ui

import app.keyboard.KeyboardEvent
import locket.live.utils.SharedFlowBus

class KeyboardEventPublisher : (KeyboardEvent) -> Unit {
    override fun invoke(keyboard: KeyboardEvent) {
        SharedFlowBus.getFlow(KeyboardEvent::class.java).tryEmit(keyboard)
    }

    companion object {
        val instance = KeyboardEventPublisher()
    }
}
