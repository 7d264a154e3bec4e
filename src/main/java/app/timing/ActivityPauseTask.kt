/*
 * Updates the shared ActivityTimer session for an event time. It starts a session if none exists;
 * otherwise it compares the gap since the last event with the session timeout. A longer gap ends
 * the old session and starts a new one, while a shorter gap over one second counts as an
 * interruption. The event time is then stored and the session persisted.
 */
package app.timing

import android.content.Context

import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.FacebookSdk

internal class ActivityPauseTask(
    val appContext: Context,
    val activityName: String,
    val eventTimeInMillis: Long
) : Runnable {
    override fun run() {
        // This is read before the null check, so an existing session whose lastEventTime is null
        // skips both the timeout and interruption branches.
        val lastEventTime =
            ActivityTimer.session?.lastEventTime
        if (ActivityTimer.session == null) {
            ActivityTimer.session = SessionInfo(
                eventTimeInMillis,
                null
            )
            ActivityEventSaver.logSessionStart(activityName, ActivityTimer.appId, appContext)
        } else if (lastEventTime != null) {
            val optimalSessionDuration = eventTimeInMillis - lastEventTime
            val fetchedAppSettings =
                FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
            // With the 60-second default the limit is 60000 ms. A gap of 90000 restarts the
            // session, 5000 adds an interruption, and 800 changes nothing.
            if (optimalSessionDuration > (fetchedAppSettings?.sessionTimeoutInSeconds ?: 60) * 1000) {
                ActivityEventSaver.logSessionEnd(
                    activityName,
                    ActivityTimer.session,
                    ActivityTimer.appId
                )
                ActivityEventSaver.logSessionStart(activityName, ActivityTimer.appId, appContext)
                ActivityTimer.session = SessionInfo(
                    eventTimeInMillis,
                    null
                )
            } else if (optimalSessionDuration > 1000) {
                val sessionInfo = ActivityTimer.session
                if (sessionInfo != null) {
                    sessionInfo.interruptionCount++
                }
            }
        }
        ActivityTimer.session?.lastEventTime = eventTimeInMillis
        ActivityTimer.session?.persist()
    }
}
