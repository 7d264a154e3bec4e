package prefs

import android.content.Context
import android.content.SharedPreferences
import locket.live.LocketApplication

object AppPrefs {
    val prefs: SharedPreferences =
        LocketApplication.appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /**
     * The newest cloud image id synced; the history list reads it back as "max_id".
     */
    fun setMaxId(maxId: Long) {
        prefs.edit().putLong("max_id", maxId).apply()
    }
}
