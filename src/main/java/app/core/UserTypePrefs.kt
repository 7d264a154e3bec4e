/*
 * Stores one integer user type per account in private shared preferences, keyed by the current
 * uid, and returns -1 when none is saved.
 */
package app.core

import account.AccountStore
import android.content.Context
import androidx.core.content.edit
import locket.live.LocketApplication

object UserTypePrefs {
    val prefs = LocketApplication.appContext.getSharedPreferences(
        "global_prefs",
        Context.MODE_PRIVATE
    )

    fun getUserType(): Int {
        return prefs.getInt("pref_user_type_${AccountStore.getCurrentUid()}", -1)
    }

    fun setUserType(type: Int) {
        prefs.edit { putInt("pref_user_type_${AccountStore.getCurrentUid()}", type) }
    }
}
