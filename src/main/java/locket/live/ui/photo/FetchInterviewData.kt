/*
 * Immutable holder of a single fetch flag that defaults to true.
 */
package locket.live.ui.photo

data class FetchInterviewData(val fetch: Boolean = true)
