/*
 * Pushes one downloaded history photo to the widget's friend-photo notice, then updates the widget
 * for the cache entry's sender.
 */
package app.widget.notify

import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.history.entity.HistoryEntity

internal class HistoryNoticeCoroutine(
    private val historyEntity: HistoryEntity,
    private val friendName: String,
    private val cacheEntity: CacheEntity,
) {

    suspend fun run() {
        val his = historyEntity
        val friend = FriendsRepository.getInstance().getFriendAvatarInfoByFireBaseId(his.sendFirebaseUid)
        // When the sender is not found among friends, a fallback avatar is built from the history
        // entry's names with an empty avatar field.
        val friendInfo = friend ?: FriendAvatarInfo(his.firstName, his.lastName, "")
        WidgetNoticeMgr.notifyFriendPhoto(
            friendName,
            his.remotePath,
            friendInfo,
            his.photoFrom,
            his.fileType
        )
        WidgetNoticeMgr.updateWidgetWithSender(cacheEntity.sendFirebaseUid)
    }
}
