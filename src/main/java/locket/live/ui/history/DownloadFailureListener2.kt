/*
 * Handles a failed video download: it emits a CloudVideoDownloadedEvent with an empty local path,
 * frees the path in CloudVideoSyncMgr's pending set so it can be retried, reports the exception,
 * and shows the login-expired dialog when the storage error code is -13020.
 */
package locket.live.ui.history

import app.event.CloudVideoDownloadedEvent
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.dialog.LoginExpiredDialog
import locket.live.utils.SharedFlowBus

class DownloadFailureListener2(private val videoRemotePath: String) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        val path = videoRemotePath
        SharedFlowBus.getFlow(CloudVideoDownloadedEvent::class.java)
            .tryEmit(CloudVideoDownloadedEvent(path, ""))
        synchronized(CloudVideoSyncMgr.lock) { CloudVideoSyncMgr.pendingDownloads.remove(videoRemotePath) }
        AndroidUtils.reportThrowable(CloudVideoSyncMgr, exception)
        val storageError = exception as? StorageException
        if (storageError?.errorCode == -13020) {
            LoginExpiredDialog.Launcher.show()
        }
    }
}
