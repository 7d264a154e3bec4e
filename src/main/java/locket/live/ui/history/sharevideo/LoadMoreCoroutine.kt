package locket.live.ui.history.sharevideo

import androidx.lifecycle.a_2

class LoadMoreCoroutine(val activity: ShareVideoSelectActivity) {
    suspend fun run() {
        if (activity.viewModel.loadMore()) {
            // The delayed follow-up is posted only when loadMore reports new items, 500 ms later.
            activity.mainHandler.postDelayed(a_2(activity, 12), 500L)
        }
    }
}
