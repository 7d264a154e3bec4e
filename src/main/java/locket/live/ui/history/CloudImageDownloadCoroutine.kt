/*
 * Finishes a transfer started by CloudImgSyncMgr.download. run merges the downloaded file into the
 * history record for the key, refreshes the widget and announces the file on the event bus.
 * CloudImgSyncMgr.ImageStorageCallback launches it on Dispatchers.IO, so the repository work runs
 * off the main thread.
 */
package locket.live.ui.history

import app.event.CloudImgDownloadedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.AndroidUtils
import locket.live.utils.SharedFlowBus
import app.history.HistoryEntityBuilder
import repository.HistoryRepository
import app.widget.notify.WidgetNoticeMgr
import java.io.File

class CloudImageDownloadCoroutine(
    private val key: String, 
    private val cacheEntity: HistoryEntityBuilder,
    private val file: File
) {
    suspend fun run(scope: CoroutineScope) {
        val repository = HistoryRepository.getInstance()
        val entities = repository.findByKey(key)
        val existing = entities.firstOrNull()
        // Only the first match for the key is passed on as the existing record; no match gives
        // null.
        val entity = cacheEntity.buildEntity(file.absolutePath, existing)
        repository.insert(entity)
        WidgetNoticeMgr.updateWidgetWithSender(cacheEntity.getLabel())
        AndroidUtils.logWithLevel(scope, "downloaded:"+key+" ", 4)
        
        // The event is emitted on the main thread after the insert, so subscribers can read the
        // stored record; tryEmit never suspends and its result is ignored.
        withContext(Dispatchers.Main) {
            SharedFlowBus.getFlow(CloudImgDownloadedEvent::class.java)
                .tryEmit(CloudImgDownloadedEvent(key, file.absolutePath))
        }
    }
}
