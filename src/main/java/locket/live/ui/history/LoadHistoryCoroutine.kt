/*
 * A suspending extension that asks the history view model to refresh, passing -1.
 */
package locket.live.ui.history

suspend fun HistoryPhotoFragment.loadHistory() {
    historyViewModel.refresh(-1)
}
