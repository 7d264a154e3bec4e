/*
 * Failure path shared by both CloudImgSyncMgr downloads. It frees the path from pendingUrls, emits
 * CloudImgDownloadedEvent with an empty string as the file path, passes the exception to
 * onDownloadError, and finally gives callback null.
 */
package locket.live.ui.history

import app.event.CloudImgDownloadedEvent
import com.google.android.gms.tasks.OnFailureListener
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.utils.SharedFlowBus

class DownloadFailureListener(
    private val path: String, 
    private val callback: (HistoryEntity?) -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        CloudImgSyncMgr.pendingUrls.remove(path)
        SharedFlowBus.getFlow(CloudImgDownloadedEvent::class.java)
            .tryEmit(CloudImgDownloadedEvent(path, ""))
        CloudImgSyncMgr.onDownloadError(e)
        callback(null)
    }
}
