/*
 * Links a finished Task to a suspended coroutine. An exception resumes the coroutine with that
 * error, cancellation cancels the continuation, and otherwise it resumes with the result.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class TaskResumer<TResult>(
    private val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
     override fun onComplete(task: Task<TResult>) {
        val exception = task.exception
        // The exception is checked before cancellation, so a failed task always surfaces its
        // error.
        if (exception == null) {
            if (task.isCanceled) {
                // Cancelling makes the awaiting coroutine throw CancellationException.
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
 }
