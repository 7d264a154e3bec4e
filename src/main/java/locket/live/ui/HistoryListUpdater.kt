/*
 * Rebuilds the view model's file map from incoming history entries, keyed by each entry's resolved
 * file path, then copies the local photo and video paths onto every list item whose remote path
 * matches a key.
 */
package locket.live.ui

import history.likes.BasicData
import locket.live.data.db.history.entity.HistoryEntity

class HistoryListUpdater(private val activity: MainActivity) : (List<HistoryEntity>) -> Unit {
    override fun invoke(incoming: List<HistoryEntity>) {
        val historyViewModel = activity.historyViewModel
        val byId = historyViewModel.fileMap
        byId.clear()

        incoming.mapNotNull { h ->
            val key = h.resolveFilePath()
            // Entries with no resolvable key are skipped and never enter the map.
            if (key == null) {
                return@mapNotNull null
            }
            val extraInfo = BasicData(
                localPath = h.path,
                localVideoPath = h.videoLocalPath,
                fileType = h.fileType,
                remotePath = h.remotePath ?: "",
                isLiked = h.isLiked
            )
            byId[key] = extraInfo
        }

        historyViewModel.items.forEach { info ->
            val extraInfo = info.cacheEntity.remotePath?.let(byId::get)
            // Items with no remote path or no matching key get both local paths set to null.
            info.localPath = extraInfo?.localPath
            info.localVideoPath = extraInfo?.localVideoPath
        }
    }
}
