/*
 * Fetches image info for one remote path on the IO dispatcher and keeps the view model's
 * imgInfoMap entry for that path in sync.
 */
package history.likes

import brush.CollectionsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.history.model.HistoryViewModel
import locket.live.ui.history.model.LikeSupportModel
import api.ImgInfoListCall

class ImgInfoCoroutine(
    private val likeModel: LikeSupportModel,
    private val viewModel: HistoryViewModel
) {
    suspend fun run() {
        val imageNames = listOf(likeModel.remotePath)
        val result = withContext(Dispatchers.IO) {
            ImgInfoListCall(imageNames)()
        }

        // A null result changes nothing; an empty list removes the cached entry; otherwise only
        // the first element is stored.
        result?.let { list ->
            val imgInfo = list.firstOrNull()
            if (imgInfo == null) {
                viewModel.imgInfoMap.remove(likeModel.remotePath)
            } else viewModel.imgInfoMap.put(likeModel.remotePath, imgInfo)
        }
    }
}
