/*
 * Loads the like list for one remote path on the IO dispatcher, stores it in the view model and
 * then recomputes the model's liked flag.
 */
package history.likes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.api.bean.LikeInfo
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.LikeSupportModel
import api.LocketApi

class FakeRequestCoroutine(
    private val likeModel: LikeSupportModel,
    private val viewModel: HistoryViewModel
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            LocketApi.getLikeList(0, Int.MAX_VALUE, likeModel.remotePath)
        }

        result?.let { list ->
            val likeInfoList = ArrayList<LikeInfo>(list)
            viewModel.putLikes(likeModel.remotePath, likeInfoList)
            // Runs after putLikes; a null result leaves both the stored likes and the flag
            // unchanged.
            likeModel.isLiked = viewModel.isLikedBy(likeModel.remotePath)
        }
    }
}
