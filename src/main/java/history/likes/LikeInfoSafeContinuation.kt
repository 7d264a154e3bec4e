/*
 * Suspending wrapper that forwards a like model and its callback to the view model's
 * fetchCommentsFor.
 */
package history.likes

import locket.live.data.api.bean.LikeInfo
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.LikeSupportModel

class LikeInfoSafeContinuation(
    private val viewModel: HistoryViewModel
) {
    suspend fun run(likeModel: LikeSupportModel, callback: (List<LikeInfo>?) -> Unit) {
        viewModel.fetchCommentsFor(likeModel, callback)
    }
}
