/*
 * A shared no-op handle. dispose does nothing, it has no parent, and childCancelled always returns
 * false, so it can stand in wherever nothing needs undoing.
 */
package coroutines

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

object NonDisposableHandle : DisposableHandle {
    fun childCancelled(e: Throwable): Boolean {
        return false
    }

    override fun dispose() {
    }

    val parent: Job?
        get() = null

    override fun toString(): String {
        return "NonDisposableHandle"
    }
}
