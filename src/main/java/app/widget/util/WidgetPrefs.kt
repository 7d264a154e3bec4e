/*
 * Keeps widget data in one private SharedPreferences file, "widget_prefs", opened when the object
 * is first used. saveObject turns values into JSON with Gson, and loadObject reads them back. Keys
 * are built from a widget id, a remote path or the current user id. When a key is missing or its
 * JSON cannot be parsed, loadState, loadTop3ViewData and loadWidgetConfig fall back to default
 * objects, so they never return null.
 */
package app.widget.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.jvm.internal.AndroidUtils
import account.AccountStore
import locket.live.LocketApplication
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.ui.widget.internal.WidgetConfig
import locket.live.ui.widget.internal.data.Top3ViewData
import locket.live.ui.widget.internal.data.WidgetViewData
import locket.live.ui.widget.internal.state.StateViewData

object WidgetPrefs {

    val prefs: SharedPreferences = LocketApplication.appContext.getSharedPreferences(
        "widget_prefs",
        Context.MODE_PRIVATE
    )

    fun getCachedImagePath(remotePath: String): String {
        // Returns an empty string, not null, when no local copy of remotePath is cached.
        return prefs.getString("img_" + remotePath, null) ?: ""
    }

    fun saveObject(`object`: Any?, prefKey: String) {
        val json = Gson().toJson(`object`)
        val editor = prefs.edit()
        editor.putString(prefKey, json)
        // apply writes to disk in the background, but reads through prefs see the new value at
        // once.
        editor.apply()
    }

    fun saveFriendAvatarInfo(firebaseId: String, avatarInfo: FriendAvatarInfo?) {
        // An empty firebaseId is ignored; a null avatarInfo is stored as a FriendAvatarInfo of
        // three empty strings instead of removing the entry.
        if (firebaseId.isNotEmpty()) {
            saveObject(
                avatarInfo ?: FriendAvatarInfo("", "", ""),
                "${firebaseId}_avatar_info"
            )
        }
    }

    fun saveImagePath(remotePath: String?, localPath: String?) {
        val edit = prefs.edit()
        edit.putString("img_$remotePath", localPath)
        edit.apply()
    }

    fun saveState(id: Int, state: StateViewData?) {
        val editor = prefs.edit()
        val userId = AccountStore.getCurrentUid()
        // The key includes the current uid, so each account keeps its own state for the same
        // widget id.
        val key = "state_${userId}_$id"
        saveObject(state, key)
        editor.apply()
    }

    fun saveTop3ViewData(id: Int, data: Top3ViewData?) {
        val key = "top3_view_data_temp_$id"
        saveObject(data, key)
    }

    fun saveTempData(id: Int, data: Top3ViewData?) {
        saveObject(data, "top3_view_data_temp_$id")
    }

    fun saveWidgetConfig(id: Int, widgetConfig: WidgetConfig) {
        val key = "${id}_widget_config"
        saveObject(widgetConfig, key)
    }

    fun <T> loadObject(type: Class<T>, key: String): T? {
        var value: T? = null
        val json = prefs.getString(key, null)
        if (json != null) {
            try {
                // A malformed value only logs a warning and leaves the result null.
                value = Gson().fromJson(json, type)
            } catch (e: Exception) {
                AndroidUtils.logWarning(this, "getClass")
            }
        }
        return value
    }

    fun loadState(id: Int): StateViewData {
        val userId = AccountStore.getCurrentUid()
        val key = "state_${userId}_$id"
        return loadObject(StateViewData::class.java, key) ?: StateViewData()
    }

    fun loadTop3ViewData(id: Int): Top3ViewData {
        val key = "top3_view_data_$id"
        // The default holds false and a three-element array of nulls.
        return loadObject(Top3ViewData::class.java, key) ?: Top3ViewData(
            false, arrayOfNulls<WidgetViewData>(
                3
            )
        )
    }

    fun loadWidgetConfig(id: Int): WidgetConfig {
        val key = "${id}_widget_config"

        // The default config has id 0 and null path and layer.
        return loadObject(WidgetConfig::class.java, key) ?: WidgetConfig(0, null, null)
    }
}
