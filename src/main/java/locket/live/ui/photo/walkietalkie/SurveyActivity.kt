/*
 * Hosts a survey screen. It inflates its own binding, turns on a light status bar, and then either
 * shows a SurveyFragment for the path passed in the "survey_path" extra or closes itself.
 */
package locket.live.ui.photo.walkietalkie

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.zackratos.ultimatebarx.ultimatebarx.statusBar

import locket.live.base.LocketBaseActivity
import locket.live.databinding.SurveyActivityBinding
import locket.live.ui.survey.SurveyFragment

class SurveyActivity : LocketBaseActivity<ViewBinding>() {

    override fun createBinding(): ViewBinding = SurveyActivityBinding.inflate((layoutInflater))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBar { light = true }
        val surveyPath = intent.getStringExtra("survey_path")
        // A missing or empty path closes the activity at once, so the fragment is never built
        // without a path.
        if (surveyPath.isNullOrEmpty()) finish()
        else showFragment(this, SurveyFragment.newInstance(surveyPath), false)

    }

    companion object {
        const val DEFAULT_VALUE = 0

    }
}
