/*
 * Forwards each KeyboardEvent from the keyboard popup onto the shared bus for KeyboardEvent, where
 * StatusEditActivity's layout observer receives it.
 */
package locket.live.ui.photo.status

import app.keyboard.KeyboardEvent
import locket.live.utils.SharedFlowBus

internal class KeyboardListenerLambda : Function1<KeyboardEvent, Unit> {
    override fun invoke(keyboard: KeyboardEvent) {
        SharedFlowBus.getFlow(KeyboardEvent::class.java).tryEmit(keyboard)
    }

    companion object {
        val INSTANCE: KeyboardListenerLambda = KeyboardListenerLambda()
    }
}
