/*
 * Click handler that opens a language-specific site page in SurveyActivity, passing the URL under
 * the survey_path extra. It uses the same guards as OpenSurveyFormAction: clicks during recording
 * are dropped, and a failed network check only shows a toast.
 */
package app.walkietalkie

import android.content.Intent
import android.view.View
import app.core.LanguageConfig
import app.core.NetworkUtils
import app.core.showToast
import locket.live.R
import locket.live.ui.photo.walkietalkie.SurveyActivity
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class OpenSurveySiteAction(private val activity: WalkieTalkieActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        val activity = this.activity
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
        // Only the exact code ru selects the Russian page; any other language gets the English
        // one.
        val url = if (LanguageConfig.getCurrentLanguage() == "ru") {
            "https://sites.google.com/view/example-walkie-ru"
        } else {
            "https://sites.google.com/view/example-walkie-en"
        }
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
