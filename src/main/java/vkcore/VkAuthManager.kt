/*
 * Wraps one private preferences file in string get and put calls, and counts the user as logged in
 * exactly when an access_token value is stored there.
 */
package vkcore

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the VK token fields in the "vk_storage" preferences.
 */
class VkAuthManager(context: Context) {
    val storage = Storage(context.getSharedPreferences("vk_storage", Context.MODE_PRIVATE))

    fun isLoggedIn(): Boolean = storage.get("access_token") != null

    class Storage(private val prefs: SharedPreferences) {
        fun put(key: String, value: String?) {
            // apply() writes in the background; under SharedPreferences rules a null value removes
            // the key, so isLoggedIn turns false again.
            prefs.edit().putString(key, value).apply()
        }

        fun get(key: String): String? = prefs.getString(key, null)
    }
}
