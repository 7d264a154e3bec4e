/*
 * Creates the suspend block bound to its receiver and wraps it with the interceptor from the
 * completion's context. It then resumes it once with Unit, so cancellation can be checked before
 * the block runs.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object CoroutineRunner {
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun <R, T> startCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        try {
            block.createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit), null)
        } catch (throwable: Throwable) {
            // Failures while creating or starting the coroutine reach the completion and are also
            // rethrown to the caller.
            completion.resumeWith(Result.failure(throwable))
            throw throwable
        }
    }
}
