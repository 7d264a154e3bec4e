/*
 * Hands the callback whatever likes the view model has cached for the model's remote path, without
 * making a request.
 */
package history.likes

import locket.live.data.api.bean.LikeInfo
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.LikeSupportModel

class LikeInfoSafeLambda(
    private val callback: (List<LikeInfo>?) -> Unit,
    private val viewModel: HistoryViewModel,
    private val likeModel: LikeSupportModel
) {
    suspend fun run() {
        callback(viewModel.likeInfoMap[likeModel.remotePath])
    }
}
