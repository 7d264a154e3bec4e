package app.core

import app.survey.SurveyUtils

/**
 * Coroutine body run when the app language is set.
 */
suspend fun SetLanguageSuspendLambda() {
    // Survey content is refreshed whenever the language is set.
    SurveyUtils.refreshSurvey()
}
