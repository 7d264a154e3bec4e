/*
 * Refreshes the widget's friend-photo notice from the first cached cloud image stored under a key.
 * With no cached entry the notice is cleared at once. If the photo already has a local file, the
 * notice is set straight away with the sender's avatar info. Otherwise, when the network is up,
 * the image is downloaded and the result goes to HistoryNoticeCoroutine, or to
 * ClearNoticeCoroutine on failure. needUpdateWhenFailed decides whether a failed or impossible
 * download clears the notice or leaves it unchanged.
 */
package app.widget.notify

import app.core.AppCoroutineScope
import repository.HistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.data.db.cache.CacheRepository
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.ui.history.CloudImgSyncMgr
import app.core.NetworkUtils

internal class PersistentNoticeCoroutine(
    private val cacheKey: String,
    private val needUpdateWhenFailed: Boolean,
) {
    suspend fun run() {
        val caches = CacheRepository.getInstance().loadCloudImages(cacheKey, null)
        val cache = caches.firstOrNull()
        if (cache == null) {
            WidgetNoticeMgr.notifyFriendPhoto(
                null,
                null,
                null,
                -1,
                -1
            )
            return
        }

        val realName = HistoryRepository.getInstance().getLocalPath(cache.remotePath)
        if (realName.isEmpty()) {
            // no local file yet: download it when online
            when {
                // The download finishes later and its callback launches new coroutines, so run can
                // return before the notice changes.
                NetworkUtils.checkNetwork(LocketApplication.appContext, false) -> CloudImgSyncMgr.downloadAsync(
                    cache,
                    {
                        if (it != null) {
                            AppCoroutineScope.launch(Dispatchers.IO) {
                                HistoryNoticeCoroutine(it, it.path, cache).run()
                            }
                        } else if (needUpdateWhenFailed) {
                            AppCoroutineScope.launch {
                                ClearNoticeCoroutine().run()
                            }
                        }
                    }
                )
                // Offline: the notice is cleared only when needUpdateWhenFailed is set; otherwise
                // nothing changes.
                needUpdateWhenFailed -> {
                    WidgetNoticeMgr.notifyFriendPhoto(
                        null,
                        null,
                        null,
                        -1,
                        -1
                    )
                }
            }
        } else {
            val friend = FriendsRepository.getInstance().getFriendAvatarInfoByFireBaseId(cache.sendFirebaseUid)
            // This fallback keeps the cache's imageAvatar, unlike the empty avatar used in
            // HistoryNoticeCoroutine.
            val friendInfo = friend ?: FriendAvatarInfo(cache.firstName, cache.lastName, cache.imageAvatar)
            WidgetNoticeMgr.notifyFriendPhoto(realName, cache.remotePath, friendInfo, cache.photoFrom, cache.fileType)
        }
    }
}
