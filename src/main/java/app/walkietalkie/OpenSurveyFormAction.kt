/*
 * Click handler that opens a language-specific survey form inside SurveyActivity, passing the URL
 * under the survey_path extra with the user's invite code appended. A click while recording is
 * dropped, and a failed network check shows a no-connection toast instead of opening anything.
 */
package app.walkietalkie

import android.content.Intent
import android.view.View
import account.AccountStore
import app.core.LanguageConfig
import app.core.NetworkUtils
import app.core.showToast
import locket.live.R
import locket.live.ui.photo.walkietalkie.SurveyActivity
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class OpenSurveyFormAction(private val activity: WalkieTalkieActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        val activity = this.activity
        // The click is ignored during recording with no feedback.
        if (activity.audioEngine.isRecording()) {
            return
        }
        if (!NetworkUtils.checkNetwork(
                activity,
                false
            )
        ) {
            showToast(
                R.string.no_internet_connection,
                0
            )
            return
        }
        // Only the exact language code ru selects the Russian form; every other language falls
        // back to the English form.
        val lang = if (LanguageConfig.getCurrentLanguage() == "ru") {
            "https://docs.google.com/forms/d/e/SURVEY_FORM_ID_RU/viewform?usp=pp_url&entry.SURVEY_ENTRY_ID_RU="
        } else {
            "https://docs.google.com/forms/d/e/SURVEY_FORM_ID_EN/viewform?usp=pp_url&entry.SURVEY_ENTRY_ID_EN="
        }
        val inviteCode = AccountStore.getInviteCode()
        // The invite code is appended unencoded as the value of the prefilled entry parameter.
        val url = lang + inviteCode
        val intent = Intent(
            activity,
            SurveyActivity::class.java
        )
        intent.putExtra(
            "survey_path",
            url
        )
        activity.startActivity(intent)
    }
}
