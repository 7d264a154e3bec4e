/*
 * Runnable that asks the fragment to scroll via scrollToPosition.
 */
package locket.live.ui.history

class HistoryPhotoScrollRunnable(private val fragment: HistoryPhotoFragment) : Runnable {
    override fun run() {
        fragment.scrollToPosition()
    }
}
