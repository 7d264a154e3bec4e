/*
 * Runs the history view model's getHeadLocalImg call from a coroutine.
 */
package locket.live.ui

class HistoryObserverCoroutine(val activity: MainActivity) {
    suspend fun run() {
        activity.historyViewModel.getHeadLocalImg()
    }
}
