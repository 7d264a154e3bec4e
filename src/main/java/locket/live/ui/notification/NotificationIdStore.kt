/*
 * Persists integer id lists per remote path in a private SharedPreferences file, writing each list
 * as one comma-joined string and parsing it back on read.
 */
package locket.live.ui.notification

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import locket.live.LocketApplication

object NotificationIdStore {
    private val prefs: SharedPreferences = LocketApplication.appContext.getSharedPreferences(
        "notification_prefs",
        Context.MODE_PRIVATE
    )

    fun getIds(remotePath: String): List<Int> {
        val str = prefs.getString(remotePath, "")?.trim() ?: ""
        // A missing value splits to a single empty piece, which yields an empty list; non-numeric
        // pieces are dropped, so "3,x,7" reads back as [3, 7].
        return str.split(",").mapNotNull { it.toIntOrNull() }
    }

    fun saveIds(remotePath: String, ids: List<Int>) {
        val sp = prefs
        sp.edit {
            val editor = this
            val str = ids.joinToString(",")
            editor.putString(remotePath, str)
        }
    }
}
