/*
 * Emits a SuccessResult carrying the flag onto the bus flow for that class, without suspending.
 */
package locket.live.ui.store

import widget.store.observers.SuccessResult
import locket.live.utils.SharedFlowBus

fun postStoreEvent(isSuccess: Boolean) {
    SharedFlowBus.getFlow(SuccessResult::class.java)
        .tryEmit(SuccessResult(isSuccess))
}
