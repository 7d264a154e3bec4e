/*
 * Adapts a scheduled future to DisposableHandle, so that disposing the handle cancels the pending
 * task.
 */
package coroutines

import java.util.concurrent.Future
import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.ScheduledFuture

class DisposableFutureHandle (
    future: ScheduledFuture<*>,
) : DisposableHandle {
    val future: Future<*> = future

    override fun dispose() {
        // Passing false lets a run that has already started finish, and only prevents runs that
        // have not begun.
        future.cancel(false)
    }

    override fun toString(): String {
        return "DisposableFutureHandle[" + this.future + ']'.toString()
    }
}
