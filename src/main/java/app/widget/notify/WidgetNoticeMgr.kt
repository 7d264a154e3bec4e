package app.widget.notify

import account.AccountStore
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import app.widget.util.WidgetPrefs
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.data.db.cache.CacheRepository
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.history.CloudImgSyncMgr
import locket.live.ui.history.CloudVideoSyncMgr
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.data.Top3ViewData
import locket.live.ui.widget.internal.data.WidgetViewData
import repository.HistoryRepository

/**
 * Writes what each widget shows (the newest received photos of its friends, at most three) into
 * WidgetPrefs and asks the widget providers to redraw.
 */
object WidgetNoticeMgr {

    suspend fun updateAll(widgetIds: IntArray, withInvite: Boolean) {
        widgetIds.forEach { saveWidgetData(it, withInvite, null) }
        broadcastWidgetIds(widgetIds)
    }

    suspend fun updateWidget(widgetId: Int, tag: String?) {
        AndroidUtils.logInfo(this, "updateWidget: $widgetId, $tag")
        saveWidgetData(widgetId, true, null)
    }

    /** Refreshes every widget that shows this sender (or all friends). */
    suspend fun updateWidgetWithSender(senderId: String) =
        UpdateWidgetWithFriendsCoroutine(senderId, "updateWidgetWithSender")()

    /** After a send: the widgets of these friends (all widgets for null) drop their invite. */
    suspend fun updateWidgetWithoutInvite(friendUids: List<String>?) {
        val ids = if (friendUids == null) placedWidgetIds() else friendUids.flatMap { uid ->
            WidgetRepository.getInstance().getWidgetFriends(uid).map { it.widgetId }
        }.distinct().toIntArray()
        ids.forEach { saveWidgetData(it, false, null) }
        broadcastWidgetIds(ids)
    }

    /** A photo was deleted: the sender's widgets fall back to the photos before it. */
    suspend fun goBack(remotePath: String, senderId: String) {
        val ids = WidgetRepository.getInstance().getWidgetFriends(senderId).map { it.widgetId }.distinct().toIntArray()
        ids.forEach { saveWidgetData(it, true, remotePath) }
        broadcastWidgetIds(ids)
    }

    /** Shows the friend photo at path in the persistent notification; nulls clear it. */
    fun notifyFriendPhoto(path: String?, remotePath: String?, friendInfo: FriendAvatarInfo?, photoFrom: Int, fileType: Int) =
        PersistentNoticeUpdater(photoFrom, fileType, path, remotePath, friendInfo).update()

    /** Pushes each provider an update for those of the ids that are its widgets (as its onUpdate does). */
    fun broadcastWidgetIds(ids: IntArray) {
        if (ids.isEmpty()) return
        val context = LocketApplication.appContext
        val manager = AppWidgetManager.getInstance(context)
        for (provider in WidgetUtils.WIDGET_PROVIDERS) {
            val own = manager.getAppWidgetIds(ComponentName(context, provider)).filter { it in ids }
            if (own.isEmpty()) continue
            WidgetUpdater.updatePush(context, provider.newInstance(), Bundle(), *own.toIntArray())
        }
    }

    private fun placedWidgetIds(): IntArray {
        val context = LocketApplication.appContext
        val manager = AppWidgetManager.getInstance(context)
        return WidgetUtils.WIDGET_PROVIDERS.fold(IntArray(0)) { acc, provider ->
            acc + manager.getAppWidgetIds(ComponentName(context, provider))
        }
    }

    /**
     * Saves the widget's next data (read by the updaters once the push copies it over). A photo
     * not yet on the device is downloaded; its download refreshes the sender's widgets again.
     */
    private suspend fun saveWidgetData(widgetId: Int, withInvite: Boolean, excludePath: String?) {
        val rows = WidgetRepository.getInstance().dao.getFriendsByWidgetId(widgetId, AccountStore.getCurrentUid())
        // A row with a null friendUid (or none at all) stands for all friends.
        val senders = if (rows.isEmpty() || rows.any { it.friendUid == null }) null
        else ArrayList(rows.mapNotNull { it.friendUid })
        val caches = CacheRepository.getInstance().loadCloudImages(excludePath, senders).take(3)
        val old = WidgetPrefs.loadTop3ViewData(widgetId)?.viewDataList
        val list = arrayOfNulls<WidgetViewData>(3)
        caches.forEachIndexed { i, cache ->
            val localPath = HistoryRepository.getInstance().getLocalPath(cache.remotePath)
            if (localPath.isEmpty()) {
                CloudImgSyncMgr.download(cache)
            } else {
                WidgetPrefs.saveImagePath(cache.remotePath, localPath)
                // A video photo plays on the widget from its clip (ClickRenderer reads video_<remotePath>).
                if (cache.fileType == 2) {
                    val video = HistoryRepository.getInstance().findByKey(cache.remotePath).firstOrNull()?.videoLocalPath.orEmpty()
                    if (video.isEmpty()) CloudVideoSyncMgr.download(cache.remotePath, localPath, cache.sendFirebaseUid)
                    else WidgetPrefs.prefs.edit().putString("video_${cache.remotePath}", video).apply()
                }
            }
            val sender = cache.sendFirebaseUid
            WidgetPrefs.saveFriendAvatarInfo(
                sender,
                FriendsRepository.getInstance().getFriendAvatarInfoByFireBaseId(sender)
                    ?: FriendAvatarInfo(cache.firstName, cache.lastName, cache.imageAvatar)
            )
            // A like given on the widget is kept for the same photo.
            val liked = old?.any { it?.remotePath == cache.remotePath && it.isLiked } == true
            list[i] = WidgetViewData(cache.fileType, cache.photoFrom, cache.remotePath, sender, liked)
        }
        WidgetPrefs.saveTop3ViewData(widgetId, Top3ViewData(withInvite && caches.isEmpty(), list))
    }
}
