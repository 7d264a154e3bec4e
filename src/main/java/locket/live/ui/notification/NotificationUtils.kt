package locket.live.ui.notification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

// Suspends until block resumes the continuation; gives null once the time runs out.
suspend inline fun <T> timeLimit(
    timeMillis: Long,
    crossinline block: (Continuation<T>) -> Unit
): T? = withTimeoutOrNull(timeMillis) {
    // On timeout the continuation is cancelled, so a later resume from block is ignored.
    suspendCancellableCoroutine { block(it) }
}
