/*
 * Handles a finished cloud image load: it always ends the fragment's load-more state, then appends
 * the images or shows a network error toast.
 */
package locket.live.ui.history

import app.event.CloudImgAddEvent
import locket.live.R
import app.core.showToast

class HistoryPhotoLoadRunnable(private val fragment: HistoryPhotoFragment, private val result: CloudImgAddEvent) : Runnable {

    override fun run() {
        fragment.loadMoreEnd()
        if (result.success) {

            fragment.historyAdapter.addItems(result.list)
        } else {
            showToast(R.string.network_error, 0)
        }
    }
}
