package app.timing

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared state of the activity resume/pause tasks: the current session and the pending check.
 */
internal object ActivityTimer {
    var session: SessionInfo? = null
    var appId: String? = null
    var sessionStartTime = 0L
    val activeCount = AtomicInteger(0)
    val lock = Any()
    var scheduledFuture: ScheduledFuture<*>? = null
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
