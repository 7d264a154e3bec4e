/*
 * Pairs an Interview with an optional Survey; survey may be null.
 */
package locket.live.data.api.bean

data class SurveyData(val interview: Interview, val survey: Survey?)
