/*
 * A LaunchedJob that can report the CancellationException that cancelled it, or null.
 */
package coroutines

import java.util.concurrent.CancellationException

interface CancelCauseSource: LaunchedJob {
    fun cancellationCause(): CancellationException?
}
