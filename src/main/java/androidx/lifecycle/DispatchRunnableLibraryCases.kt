// Kept out of the build: library-internal lambda bodies the shrinker merged into DispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package androidx.lifecycle

import analytics.EventLogger
import android.os.Bundle
import androidx.work.impl.workers.ConstraintTrackingWorker
import appevents.EventLogging
import com.google.android.gms.tasks.TaskCompletionSource
import guard.ReflectionUtils
import queue.Entry
import queue.EntryHandler
import sdk.SdkContext
import tasks.TaskAction

/**
 * Runs the body picked by caseId on the runnable's target and argument. Each case casts both to
 * the types it expects, so a mismatched pair throws ClassCastException. A caseId outside 0 to 4
 * does nothing.
 */
@Suppress("UNCHECKED_CAST")
internal fun DispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
        0 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
        1 -> ConstraintTrackingWorker.b(
            target as ConstraintTrackingWorker,
            argument as com.google.common.util.concurrent.b,
        )
        2 -> {
            val eventName = target as String
            val parameters = argument as Bundle
            // Reading the singleton makes sure the object has been initialized before its class is
            // checked below.
            EventLogging.INSTANCE
            // Case 2 logs only when ReflectionUtils does not report EventLogging as disabled. Any
            // Throwable from getting the context or from logging goes to handleThrowable, so it
            // never escapes the runnable.
            if (!ReflectionUtils.isDisabled(EventLogging::class.java)) {
                try {
                    val context = SdkContext.getApplicationContext()
                    EventLogger(context, null).logEvent(parameters, eventName)
                } catch (th: Throwable) {
                    ReflectionUtils.handleThrowable(EventLogging::class.java, th)
                }
            }
        }
        3 -> {
            val task = target as TaskAction
            val taskCompletionSource = argument as TaskCompletionSource<Any?>
            try {
                // The task's return value completes the source. An Exception goes to setException
                // instead, so a waiting Task finishes either way. An Error is not caught and
                // propagates.
                taskCompletionSource.setResult(task.call())
            } catch (e: Exception) {
                taskCompletionSource.setException(e)
            }
        }
        4 -> {
            val handler = target as EntryHandler
            val entry = argument as Entry
            // Key and value are passed to the handler separately, not as the entry.
            handler.handle(entry.key, entry.value)
        }
    }
}
