/*
 * Suspending wrapper whose only step is calling SurveyUtils.init.
 */
package locket.live.ui

import app.survey.SurveyUtils

suspend fun goNextPage() {
    SurveyUtils.init()
}
