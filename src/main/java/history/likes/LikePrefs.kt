/*
 * Keeps per-photo like counts in a private SharedPreferences file, one int per remote path.
 */
package history.likes

import android.content.Context
import android.content.SharedPreferences
import locket.live.LocketApplication

object LikePrefs {
    val prefs: SharedPreferences = LocketApplication.appContext
        .getSharedPreferences("like_prefs", Context.MODE_PRIVATE)

    fun setLikeCount(count: Int, remotePath: String) {
        val editor = prefs.edit()
        editor.putInt("likes_cnt_$remotePath", count)
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }
}
