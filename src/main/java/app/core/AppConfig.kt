/*
 * Application lifecycle listener that counts Activity starts and stops, remembers the class name
 * and Intent of the most recently paused Activity, and publishes each resumed Activity to
 * ActivityHolder. startedActivityCount minus stoppedActivityCount gives the number of Activities
 * currently started. Neither counter is ever decreased.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import java.lang.ref.WeakReference
import lifecycle.ActivityHolder

object AppConfig :
    Application.ActivityLifecycleCallbacks {

    var startedActivityCount = 0
    var stoppedActivityCount = 0
    var lastActivityName: String? = null
    var lastActivityIntent: Intent? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityHolder.activityRef = WeakReference(activity)
        // Every resume clears all notifications the app has posted.
        NotificationManagerCompat.from(activity).cancelAll()
    }

    override fun onActivityPaused(activity: Activity) {
        lastActivityName = activity.javaClass.name
        lastActivityIntent = activity.intent
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedActivityCount++
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The match is on class name only, so destroying any instance of the last paused
        // Activity's class clears both fields.
        if (activity.javaClass.name == lastActivityName) {
            lastActivityName = null
            lastActivityIntent = null
        }
    }

}
