/*
 * Declares the resume contract that ContinuationState implements.
 */
package app.coroutine.state

import kotlin.coroutines.CoroutineContext


interface ResumeTarget<R> {
    fun tryResume(value: Any?, idempotent: Any?): Boolean
    val context: CoroutineContext?
}
