package androidx.appcompat.widget

import locket.live.ui.history.sharevideo.ShareVideoSelectActivity

/**
 * Posted to the photo grid after ShareVideoSelectActivity scrolls to the saved position: a list
 * that then can't scroll further down gets no scroll event, so more photos are asked for here.
 */
class LoadMoreAtEndRunnable(val activity: ShareVideoSelectActivity, val caseId: Int) : Runnable {
    override fun run() {
        if (!activity.binding.rvPhoto.canScrollVertically(1) && !activity.viewModel.loading.get()) {
            activity.adapter.loadMoreModule.loadMoreToLoading()
        }
    }
}
