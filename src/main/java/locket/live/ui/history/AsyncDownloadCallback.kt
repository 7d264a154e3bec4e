/*
 * Success handler for CloudImgSyncMgr.downloadAsync. It drops the key from
 * CloudImgSyncMgr.pendingUrls at once, then runs DownloadAndSaveCoroutine on Dispatchers.IO in
 * AppCoroutineScope, which saves the record and calls back. The download result argument is never
 * read.
 */
package locket.live.ui.history

import app.core.AppCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.history.entity.HistoryEntity
import java.io.File

class AsyncDownloadCallback(
    private val key: String,
    private val cacheEntity: CacheEntity,
    private val file: File,
    private val callback: (HistoryEntity?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        CloudImgSyncMgr.pendingUrls.remove(key)
        AppCoroutineScope.launch(Dispatchers.IO) {
            DownloadAndSaveCoroutine(key, cacheEntity, file, callback).run()
        }
    }
}
