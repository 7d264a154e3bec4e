/*
 * Fetches comments for one remote path off the main thread, caches them in the view model and sets
 * that path's pending entry to null.
 */
package history.likes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.LikeSupportModel
import api.CommentInfoCall

class CmtInfoCoroutine(
    private val likeModel: LikeSupportModel,
    private val viewModel: HistoryViewModel
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            CommentInfoCall(0, 50, likeModel.remotePath)()
        }

        // A null result leaves both maps unchanged.
        result?.let { list ->
            val commentList = ArrayList(list)
            viewModel.commentMap.put(likeModel.remotePath, commentList)
            viewModel.pendingCommentMap.put(likeModel.remotePath, null)
        }
    }
}
