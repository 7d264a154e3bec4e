/*
 * Stamps the shared ActivityTimer session with the event time, creating the session if needed.
 * When activeCount is zero or less, it schedules a DelayedCheckTask on ActivityTimer.executor
 * after the session timeout. It then logs the time spent on the named view, counted in whole
 * seconds since sessionStartTime, and persists the session.
 */
package app.timing

import android.os.Bundle

import com.facebook.internal.FetchedAppSettingsManager

import java.util.concurrent.TimeUnit

import l1.LoggerGate
import app.analytics.AppEventLogger
import app.tasks.DelayedCheckTask
import com.facebook.FacebookSdk

internal class ActivityResumeTask(
    val activityName: String,
    val eventTimeInMillis: Long
) : Runnable {
    override fun run() {
        if (ActivityTimer.session == null) {
            ActivityTimer.session = SessionInfo(
                eventTimeInMillis,
                null
            )
        }
        ActivityTimer.session?.lastEventTime = eventTimeInMillis
        if (ActivityTimer.activeCount.get() <= 0) {
            val delayedCheckTask = DelayedCheckTask(activityName, eventTimeInMillis)
            // The lock guards the write of scheduledFuture to the shared field.
            synchronized(ActivityTimer.lock) {
                ActivityTimer.scheduledFuture = ActivityTimer.executor
                    .schedule(
                        delayedCheckTask,
                        (FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())?.sessionTimeoutInSeconds ?: 60).toLong(),
                        TimeUnit.SECONDS
                    )
            }
        }
        // For a start of 10000 and an event at 25500, this gives (15500)/1000 = 15 seconds, with
        // integer division dropping the rest. A start of 0 gives 0, so no event is logged.
        val currentSessionLength = if (ActivityTimer.sessionStartTime > 0L) (eventTimeInMillis - ActivityTimer.sessionStartTime) / 1000 else 0L
        val appContext = FacebookSdk.getApplicationContext()
        val fetchedAppSettings =
            FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
        // Logged only when automatic logging is enabled, the length is positive, and LoggerGate allows
        // it.
        if (fetchedAppSettings != null && fetchedAppSettings.automaticLoggingEnabled && currentSessionLength > 0) {
            val loggerImpl = AppEventLogger(appContext, null)
            val params = Bundle(1)
            params.putCharSequence("fb_aa_time_spent_view_name", activityName)
            if (LoggerGate.isEnabled()) {
                 // The length is sent as the event's value and the activity name as the view-name
                 // parameter.
                 loggerImpl.logEvent("fb_aa_time_spent_on_view", currentSessionLength.toDouble(), params)
            }
        }
        ActivityTimer.session?.persist()
    }
}
