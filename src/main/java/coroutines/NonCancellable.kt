/*
 * A singleton job, registered under LaunchedJob.Key, that is always active and never cancelled.
 * cancel does nothing, it has no parent or children, and every handler or child registration
 * returns the shared NonDisposableHandle without storing anything.
 */
package coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement

object NonCancellable: AbstractCoroutineContextElement(LaunchedJob.Key), LaunchedJob {
    override fun cancel(e: CancellationException?) {
    }

    /**
     * Handlers are not kept, so they never run, which matches a job that never completes.
     */
    override fun addCompletionHandler(onCancelling: Boolean, invokeImmediately: Boolean, handler: Function1<Throwable?, Unit>): DisposableHandle {
        return NonDisposableHandle
    }

    override fun children(): Sequence<LaunchedJob> {
        return emptySequence()
    }

    override fun getParent(): LaunchedJob? {
        return null
    }

    override val isActive: Boolean
        get() = true

    override val isCancelled: Boolean
        get() = false

    override fun addHandler(handler: Function1<Throwable?, Unit>): DisposableHandle {
        return NonDisposableHandle
    }

    /**
     * With no cancellation ever happening, there is no cause to report, so asking for one throws.
     */
    override fun getCancellationException(): CancellationException {
        throw IllegalStateException("This job is always active")
    }

    override fun attachChild(child: CoroutineJob): ChildHandle {
        return NonDisposableHandle
    }

    /**
     * Returns false because the job is already active and cannot be started again.
     */
    override fun  start(): Boolean {
        return false
    }

    /**
     * Throws instead of suspending, since waiting for this job would never end.
     */
    override suspend fun join() {
        throw UnsupportedOperationException("This job is always active")
    }

    override fun toString(): String {
        return "NonCancellable"
    }
}
