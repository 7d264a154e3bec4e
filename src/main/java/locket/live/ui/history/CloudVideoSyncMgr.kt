/*
 * Downloads the video that goes with a cloud image from Firebase Storage into a file beside the
 * local image, with at most one download per remote video path at a time. The shared
 * pendingDownloads set, guarded by lock, is filled here and emptied either by the success listener
 * or by DownloadFailureListener2. On success, the history DAO row gets the video's local path, the
 * sender's widget is refreshed, and a CloudVideoDownloadedEvent with the local path is emitted on
 * the main thread.
 */
package locket.live.ui.history

import com.google.firebase.storage.FirebaseStorage
import account.AccountStore
import app.core.AppCoroutineScope
import app.core.getString2
import app.event.CloudVideoDownloadedEvent
import com.google.firebase.storage.StorageReference
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locket.live.utils.SharedFlowBus
import repository.HistoryRepository
import app.widget.notify.WidgetNoticeMgr

object CloudVideoSyncMgr {
    /**
     * Remote video paths with a download in flight; the shown code reads and writes it only inside
     * synchronized(lock).
     */
    val pendingDownloads = mutableSetOf<String>()
    val lock = Object()
    var storageRef: StorageReference? = null

    fun download(imageRemotePath: String, imgLocalPath: String, sendFirebaseId: String) {
        // The video sits next to the image, with an .mp4 extension
        val videoRemotePath = imageRemotePath.substring(0, imageRemotePath.lastIndexOf(".")) + ".mp4"
        if (videoRemotePath.isEmpty()) return

        synchronized(lock) {
            // A path already in the pending set is being downloaded, so this call returns;
            // otherwise the path is added to the set.
            if (!pendingDownloads.add(videoRemotePath)) return
        }

        AndroidUtils.logWithLevel(this, "download:$imageRemotePath ", 4)

        // The storage reference is built on the first call and reused by later calls.
        if (storageRef == null) {
            val storage = FirebaseStorage.getInstance(getString2(2131952372))
            storageRef = storage.reference
        }

        storageRef?.let { storage ->
            val localVideoPath = imgLocalPath.substring(0, imgLocalPath.lastIndexOf(".")) + ".mp4"
            val rcvFile = File(localVideoPath)
            val video = storage.child(videoRemotePath).getFile(rcvFile)
            video.addOnSuccessListener(FunctionSuccessListener { _ ->
                synchronized(lock) { pendingDownloads.remove(videoRemotePath) }
                AppCoroutineScope.launch(Dispatchers.IO) {
                    HistoryRepository.getInstance()
                        .dao
                        .updateVideoLocalPath(rcvFile.absolutePath, AccountStore.getCurrentUid(), imageRemotePath)
                    WidgetNoticeMgr.updateWidgetWithSender(sendFirebaseId)
                    AndroidUtils.logWithLevel(this, "downloaded:$imageRemotePath ", 4)
                    withContext(Dispatchers.Main) {
                        SharedFlowBus.getFlow(CloudVideoDownloadedEvent::class.java)
                            .tryEmit(CloudVideoDownloadedEvent(videoRemotePath, rcvFile.absolutePath))
                    }
                }
            })
            video.addOnFailureListener(DownloadFailureListener2(videoRemotePath))
        }
    }
}
