/*
 * Exposes the app-private "thumb_prefs" SharedPreferences, opened from the application context
 * when the object is first accessed.
 */
package locket.live.ui.notification

import android.content.Context
import android.content.SharedPreferences
import locket.live.LocketApplication

object ThumbPrefs {
    val thumbPrefs: SharedPreferences =
        LocketApplication.appContext.getSharedPreferences(
            "thumb_prefs", Context.MODE_PRIVATE
        )
}
