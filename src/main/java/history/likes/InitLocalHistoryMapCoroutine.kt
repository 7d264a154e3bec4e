/*
 * Rebuilds the view model's fileMap from the current account's stored history, keyed by each
 * entry's resolved file path.
 */
package history.likes

import account.AccountStore
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import locket.live.ui.history.model.HistoryViewModel
import repository.HistoryRepository

class InitLocalHistoryMapCoroutine(
    private val viewModel: HistoryViewModel
) {
    suspend fun CoroutineScope.run() {
        try {
            val histories = HistoryRepository.getInstance().dao.findAllByUid(AccountStore.getCurrentUid())
            // Cleared only after the query returns, so a query that throws leaves the old map
            // intact.
            viewModel.fileMap.clear()
            histories.forEach { history ->
                val key = history.resolveFilePath() ?: return@forEach
                // A missing remote path is stored as an empty string.
                val basicData = BasicData(
                    localPath = history.path,
                    localVideoPath = history.videoLocalPath,
                    fileType = history.fileType,
                    remotePath = history.remotePath ?: "",
                    isLiked = history.isLiked
                )
                viewModel.fileMap.put(key, basicData)
            }
        } catch (e: Exception) {
            AndroidUtils.logWarning(this, "initLocalHistoryMap: ")
        }
    }
}
