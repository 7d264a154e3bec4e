package locket.live.ui.history.sharevideo

class LoadMoreCoroutine(val activity: ShareVideoSelectActivity) {
    suspend fun run() {
        if (activity.viewModel.loadMore()) {
            // The delayed follow-up is posted only when loadMore reports the end of the list, 500 ms later.
            activity.mainHandler.postDelayed({ activity.adapter.loadMoreModule.loadMoreEnd() }, 500L)
        }
    }
}
