/*
 * Records a received image in the download history and starts the follow-up work. run logs and
 * skips entries whose remote path is already stored. Otherwise it builds a HistoryEntity stamped
 * with the current time and launches SaveHistoryCoroutine on the IO dispatcher without waiting for
 * it. That class saves the row, may refresh the widget cache, notifies when the sender is a known
 * friend, and signals the history views.
 */
package app.upload

import account.AccountStore
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.event.CloudImgRefresh
import app.event.CloudImgRefreshEvent
import repository.HistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.core.fcm.RcvRes
import locket.live.data.db.cache.CacheUpdateWorker
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.ui.notification.NotificationUtils
import locket.live.utils.SharedFlowBus
import app.core.AppCoroutineScope
import app.core.UserPropertyTracker

class DownloadSuccessCoroutine(
    private val rcvRes: RcvRes,
    private val path: String,
    private val name: String,
    private val downloader: ImageDownloader
) {
    suspend fun run() {
        // Duplicate detection keys on rcvRes.path, the remote path, not on the local path field,
        // so the same remote file saved to a new location still counts as a duplicate.
        if (HistoryRepository.getInstance().isDuplicate(rcvRes.path)) {
            UserPropertyTracker.logEvent("save_duplicate_image", null)
        } else {
            UserPropertyTracker.logEvent("download_image_success", null)
            val entity = HistoryEntity(
                null,
                rcvRes.path,
                1,
                rcvRes.fileType,
                path,
                System.currentTimeMillis(),
                rcvRes.firstName,
                rcvRes.lastName,
                name,
                rcvRes.toId,
                rcvRes.fromId
            )
            // Fire-and-forget: run returns once the save is launched, so the history row may not
            // exist yet when run completes.
            AppCoroutineScope.launch(Dispatchers.IO) {
                SaveHistoryCoroutine(
                    rcvRes,
                    entity,
                    downloader,
                    path
                ).run()
            }
        }
    }

    private class SaveHistoryCoroutine(
        private val res: RcvRes,
        private val entity: HistoryEntity,
        private val downloader: ImageDownloader,
        private val path: String
    ) {
        suspend fun run() {
            // A null result means the sender is not found in FriendsRepository; the entry is still
            // saved, but no notification is posted.
            val friendAvatarInfo = FriendsRepository.getInstance().getFriendAvatarInfoByFireBaseId(res.fromId)
            HistoryRepository.getInstance().insert(entity)
            // Only images addressed to the signed-in account refresh the widget cache. KEEP means
            // a CacheUpdate job that is already pending or running stays, and this request is
            // dropped.
            if (entity.rcvFirebaseUid == AccountStore.getCurrentUid()) {
                UserPropertyTracker.logEvent("widget_update", null)
                WorkManager.getInstance(LocketApplication.appContext).beginUniqueWork(
                    "CacheUpdate", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(CacheUpdateWorker::class.java).setInputData(
                        Data.Builder().putString("from", "MyDownloadThread").build()
                    ).build()
                ).enqueue()
            }
            if (friendAvatarInfo != null) {
                NotificationUtils.run {
                    loadAvatarImages(
                        LocketApplication.appContext, path,
                        friendAvatarInfo, ReceivedNotificationFunction(NotificationUtils), res.path, "", res.fileType
                    )
                }
            }
            // Both events are emitted for every saved entry, even when no notification was shown;
            // the second uses the bus's sticky flow.
            SharedFlowBus.getFlow(
                NotificationEvent::class.java
            ).tryEmit(NotificationEvent(TabIndicatorType.HISTORY))
            SharedFlowBus.getStickyFlow(
                CloudImgRefreshEvent::class.java
            ).tryEmit(CloudImgRefreshEvent(CloudImgRefresh(false, true)))
        }
    }
}
