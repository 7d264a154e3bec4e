/*
 * A state context element that exposes its coroutine context and can produce a copy of itself,
 * which may be null.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

interface CopyableStateElement<S>: StateContextElement<S> {
    fun context(): CoroutineContext

    fun copyElement(): CopyableStateElement<S>?
}
