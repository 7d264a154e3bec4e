// Kept out of the build: library-internal lambda bodies the shrinker merged into DispatchRunnable; they reference the libraries' private internals, and each library runs its own copy.
package app.task

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import app.analytics.EventLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.TimeUnit

/**
 * Only case 1 is handled: target holds the access-token/app pair and argument the event, and
 * nothing runs while CrashShieldHandler flags EventLogger.
 */
internal fun DispatchRunnable.runLibraryCase(caseId: Int) {
    when (caseId) {
            1 -> {
                val accessTokenAppId = target as AccessTokenAppIdPair
                val appEvent = argument as AppEvent
                if (!CrashShieldHandler.isObjectCrashing(EventLogger::class.java)) {
                    try {
                        val collection = EventLogger.eventCollection
                        // The add happens under the shared collection's lock; when stateFor gives
                        // null, the event is dropped.
                        synchronized(collection) {
                            collection.stateFor(accessTokenAppId)?.addEvent(appEvent)
                        }
                        // An immediate flush needs both a flush behavior other than explicit-only
                        // and a count above the threshold; otherwise one flush is scheduled 15 s
                        // later, and none is added while scheduledFlush is set.
                        if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY &&
                            EventLogger.eventCollection.eventCount() > EventLogger.flushThreshold
                        ) {
                            EventLogger.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventLogger.scheduledFlush == null) {
                            EventLogger.scheduledFlush =
                                EventLogger.executor.schedule(EventLogger.flushRunnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        // Throwables go to CrashShieldHandler instead of propagating.
                        CrashShieldHandler.handleThrowable(e, EventLogger::class.java)
                    }
                }
            }
    }
}
