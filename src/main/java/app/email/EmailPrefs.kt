/*
 * Wraps the private "email_link_prefs" SharedPreferences file, opened once from the application
 * context. It reads a comma-joined list of logged emails and writes the link expiry time and the
 * email currently logging in. Each write goes through the androidx edit extension.
 */
package app.email

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import locket.live.LocketApplication

object EmailPrefs {
    val prefs: SharedPreferences = LocketApplication.appContext.getSharedPreferences(
        "email_link_prefs",
        Context.MODE_PRIVATE
    )

    fun getLoggedEmails(): ArrayList<String> {
        // A missing key gives "", which splits to [""]; the filter drops that and any empty
        // pieces, so "a@x,,b@y" yields two entries.
        return prefs.getString("email_logged_pref", "")!!.split(",")
            .filterTo(ArrayList()) {
                it.isNotEmpty()
            }
    }

    fun setLinkExpiredTime(date: Long) {
        prefs.edit {
            putLong("email_link_expired_pref", date)
        }
    }

    fun setLoggingEmail(email: String) {
        prefs.edit {
            putString("email_logging_pref", email)
        }
    }
}
