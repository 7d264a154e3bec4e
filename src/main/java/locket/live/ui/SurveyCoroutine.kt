/*
 * Loads survey data, then on the main thread either removes the survey dialog session or shows the
 * survey. Showing requires network access; without it, a toast appears and the session is removed.
 * startTime is passed through unchanged to showSurveyDialog.
 */
package locket.live.ui

import dialog2.DialogManager
import dialog2.PriorityDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.data.api.bean.Survey
import app.survey.SurveyUtils
import app.core.NetworkUtils
import app.core.showToast

class SurveyCoroutine(
    val activity: MainActivity,
    val surveySession: PriorityDialog,
    val startTime: Long
) {
    suspend fun run() {
        SurveyUtils.init()
        val survey = SurveyUtils.surveyData?.survey
        // A null survey and hasSurvey() returning false both take the dismiss path.
        if (survey?.hasSurvey() != true) {
            val dismissAction = SurveyDismissAction(surveySession)
            withContext(Dispatchers.Main) {
                dismissAction.run()
            }
            return
        }
        val showAction = SurveyShowAction(activity, surveySession, startTime, survey)
        withContext(Dispatchers.Main) {
            showAction.run()
        }
    }

    class SurveyShowAction(
        val activity: MainActivity,
        val surveySession: PriorityDialog,
        val startTime: Long,
        val survey: Survey
    ) {
        suspend fun run() {
            // Offline, a toast is shown and surveySession is removed.
            if (!NetworkUtils.checkNetwork(activity, false)) {
                showToast(R.string.common_toast_network_error, 0)
                DialogManager.removeDialog(surveySession, true)
                return
            }
            // The session is handed on, so on this path this class does not remove it.
            activity.showSurveyDialog(surveySession, startTime, survey)
        }
    }

    class SurveyDismissAction(val surveySession: PriorityDialog) {
        suspend fun run() {
            DialogManager.removeDialog(surveySession, true)
        }
    }

}
