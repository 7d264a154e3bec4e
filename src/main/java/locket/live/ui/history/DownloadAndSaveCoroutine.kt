/*
 * Saves a file downloaded by CloudImgSyncMgr.downloadAsync as a history record, reusing the first
 * stored record with the same key. It then hands the new entity to the caller's callback and
 * publishes CloudImgDownloadedEvent.
 */
package locket.live.ui.history

import app.event.CloudImgDownloadedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.utils.SharedFlowBus
import app.history.HistoryEntityBuilder
import repository.HistoryRepository
import java.io.File

class DownloadAndSaveCoroutine(
    private val key: String, 
    private val cacheEntity: HistoryEntityBuilder,
    private val file: File,
    private val callback: (HistoryEntity?) -> Unit
) {
    suspend fun run() {
        val repository = HistoryRepository.getInstance()
        val entities = repository.findByKey(key)
        val existing = entities.firstOrNull()
        val entity = cacheEntity.buildEntity(file.absolutePath, existing)
        
        repository.insert(entity)
        // Both the callback and the event run on the main thread, after the insert has finished.
        withContext(Dispatchers.Main) {
            callback.invoke(entity)
            SharedFlowBus.getFlow(CloudImgDownloadedEvent::class.java)
                .tryEmit(CloudImgDownloadedEvent(key, file.absolutePath))
        }
    }
}
