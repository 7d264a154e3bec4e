/*
 * Combines the server's survey status with a local, time-limited survey that rewrites link when it
 * is offered.
 */
package locket.live.data.api.bean

import account.AccountStore
import app.core.LanguageConfig
import app.widget.util.WidgetPrefs

data class Survey(var link: String, val status: Int) {
    // Before the deadline, offers the built-in survey once the widget menu has been shown at least 3 times
    private fun localSurvey(): Boolean {
        if (System.currentTimeMillis() > localDeadline) {
            return false
        }
        if (WidgetPrefs.prefs.getInt("show_widget_menu_times", 0) < 3) {
            return false
        }
        val surveyUrl = if (LanguageConfig.getCurrentLanguage() != "ru")
            "https://survey.example/forms/default/viewform?usp=pp_url&entry.100="
        else
            "https://survey.example/forms/ru/viewform?usp=pp_url&entry.200="
        // Overwrites link with the Russian or default form URL followed by the current uid.
        link = surveyUrl + AccountStore.getCurrentUid()
        return true
    }

    fun hasSurvey(): Boolean {
        // localSurvey runs first and may replace link even when status is 1; status is checked
        // only if it returns false.
        return localSurvey() || status == 1
    }

    companion object {
        /**
         * Epoch milliseconds, compared against System.currentTimeMillis.
         */
        private const val localDeadline = 1676649600000L
    }
}
