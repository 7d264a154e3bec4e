/*
 * Suspends until a Play services Task finishes, then returns its result, rethrows its exception,
 * or throws CancellationException if it was canceled.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.credentials.DirectExecutor

internal suspend fun <T> Task<T>.await(): T {
     // A task that has already finished is read at once, with no listener and no suspension.
     if (isComplete) {
    val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }
        // Otherwise TaskResumer is registered as the completion listener and resumes this
        // coroutine with the outcome.
        return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(
        DirectExecutor(0),
            TaskResumer(cont)
        )
    }
}
