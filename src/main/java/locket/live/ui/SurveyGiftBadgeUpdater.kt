/*
 * On each FetchInterviewData event, checks the loaded interview version against the stored one and
 * then shows or hides this tab's fl_gift frame. A newer version clears pref_has_show_gift, so the
 * gift can show again. The frame is visible only at position 4, while the interview status is 1
 * and that flag is unset.
 */
package locket.live.ui

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.edit
import com.google.android.material.tabs.TabLayout
import app.core.UserTypePrefs
import locket.live.R
import locket.live.ui.photo.FetchInterviewData
import app.survey.SurveyUtils

class SurveyGiftBadgeUpdater(private val tab: TabLayout.Tab, private val position: Int) : Function1<FetchInterviewData, Unit> {
    override fun invoke(p1: FetchInterviewData) {
        var version: Int

        val surveyData = SurveyUtils.surveyData

        if (surveyData == null) {
            version = 0
        } else {
            version = surveyData.interview?.version ?: 0
        }

        val prefs = UserTypePrefs.prefs
        // Example: stored version 2 and fetched 3 resets the flag and stores 3; with no survey
        // data the version is 0, so nothing is reset.
        if (version > prefs.getInt("pref_interview_version", 0)) {
            prefs.edit {
                putBoolean("pref_has_show_gift", false)
            }
            SurveyUtils.surveyData?.interview?.version?.let {
                prefs.edit {
                    putInt("pref_interview_version", it)
                }
            }
        }

        val customView = tab.customView
        val gift = customView?.findViewById<FrameLayout>(R.id.fl_gift)

        gift?.let {
            var hide = true
            if (!prefs.getBoolean("pref_has_show_gift", false)) {
                val hasInterview = SurveyUtils.surveyData?.interview?.status == 1
                if (hasInterview && position == 4) {
                    hide = false
                }
            }
            gift.visibility = if (hide) View.GONE else View.VISIBLE
        }
    }
}
