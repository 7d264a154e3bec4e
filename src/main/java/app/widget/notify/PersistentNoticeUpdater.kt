/*
 * Refreshes the persistent notification for one widget with its last friend photo. If the friend
 * info, real name or local path is null, it clears the saved last_friend_photo_info preference and
 * refreshes with no content. Otherwise it wraps uid, name, path and friend info in a
 * LastFriendPhotoInfo and refreshes with that.
 */
package app.widget.notify

import locket.live.LocketApplication
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.friends.entity.LastFriendPhotoInfo
import locket.live.ui.notification.NotificationHelper
import app.widget.util.WidgetPrefs

class PersistentNoticeUpdater(
    private val appWidgetId: Int,
    private val uid: Int,
    private val realName: String?,
    private val localFilePath: String?,
    private val friendInfo: FriendAvatarInfo?,
) {
    fun update() {
        val friendInfo = friendInfo
        val realName = realName
        val localFilePath = localFilePath
        if (friendInfo == null || realName == null || localFilePath == null) {
            WidgetPrefs.saveObject(null, "last_friend_photo_info")
            NotificationHelper.refreshNotification(
                LocketApplication.appContext,
                null,
                appWidgetId
            )
            return
        }

        val persistent = LastFriendPhotoInfo(uid, realName, localFilePath, friendInfo)
        NotificationHelper.refreshNotification(
            LocketApplication.appContext,
            persistent,
            appWidgetId
        )
    }
}
