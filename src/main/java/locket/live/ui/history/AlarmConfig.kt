/*
 * Holds the shared alarm state: a private preferences file, one receiver instance, the last
 * friend-presence value (-1 until first seen) and a one-day interval of 86,400,000 ms.
 */
package locket.live.ui.history

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication

object AlarmConfig {
    val prefs: SharedPreferences =
        LocketApplication.appContext.getSharedPreferences("alarm_prefs", Context.MODE_PRIVATE)
    val receiver = AlarmReceiver()
    var lastExperienceState: Int = -1
    val intervalMillis = 24 * 60 * 60 * 1000
    fun getAlarmCount(): Int = prefs.getInt("alarm_count", 0)
    /**
     * Unregistering a receiver that is not registered throws, so the exception is caught and only
     * logged.
     */
    fun unregisterAlarmReceiver(context: Context) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            AndroidUtils.logWithLevel(this, "not registered", 4)
        }
    }

}
