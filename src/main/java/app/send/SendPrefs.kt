/*
 * Reads and writes send-related values in a private preferences file, send_prefs, opened once from
 * the application context.
 */
package app.send

import account.AccountStore
import android.content.Context
import androidx.core.content.edit
import locket.live.LocketApplication

object SendPrefs {
    val prefs = LocketApplication.appContext.getSharedPreferences("send_prefs", Context.MODE_PRIVATE)

    fun getLastSending() = prefs.getString("last_sending", "")!!.trim()
    fun getLastSent() = prefs.getString("last_sent", "")!!.trim()

    /**
     * last_sending is always overwritten; last_sent receives the same ids only when clear is true,
     * in a second edit.
     */
    fun saveLastIds(lastIds: String, clear: Boolean) {
        prefs.edit { putString("last_sending", lastIds) }
        if (clear) {
            prefs.edit { putString("last_sent", lastIds) }
        }
    }

    fun setWalkieTalkieStatusShown(shown: Boolean) {
        // The key is prefixed with the current uid, so each account keeps its own flag.
        prefs.edit { putBoolean("${AccountStore.getCurrentUid()}_walkie_talkie_status_showed", shown) }
    }

    fun getLastPlayWalkieTalkie() = prefs.getString("last_play_WalkieTalkie", "")!!.trim()
}
