/*
 * Keeps the chosen night mode and a changed flag in the application's private setting_prefs
 * preferences. nightModeOptions lists the three AppCompat modes in the order follow system, off,
 * on.
 */
package locket.live.ui.me

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import locket.live.LocketApplication

object NightModePrefs {
    private const val KEY: String = "night_mode"
    private const val KEY_CHANGED: String = "night_mode_changed"
    val prefs = LocketApplication.appContext.getSharedPreferences("setting_prefs", Context.MODE_PRIVATE)

    val nightModeOptions = listOf(
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        AppCompatDelegate.MODE_NIGHT_NO,
        AppCompatDelegate.MODE_NIGHT_YES
    )

    /**
     * The mode is written as given, without checking that it is one of nightModeOptions.
     */
    fun setNightMode(mode: Int) {
        prefs.edit {
            putInt(
                KEY,
                mode
            )
        }
    }
    
    /**
     * The edit block uses the core-ktx extension, which writes with apply unless commit is
     * requested.
     */
    fun setNightModeChanged(changed: Boolean) {
        prefs.edit {
            putBoolean(
                KEY_CHANGED,
                changed
            )
        }
    }

}
