package locket.live.core

import account.AccountStore
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.core.AppCoroutineScope
import app.upload.FlowOverlayView
import app.upload.ImageDownloader
import app.upload.RcvFriendDialog
import app.upload.TalkieDownloadAction
import app.upload.ThumbnailDownloadAction
import app.upload.TransferExecutor
import app.upload.checkDuplicateAndDownload
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.ActivityHolder
import locket.live.core.fcm.FriendAgreeRes
import locket.live.core.fcm.FriendCancelRes
import locket.live.core.fcm.FriendDelRes
import locket.live.core.fcm.FriendRcvRes
import locket.live.core.fcm.FriendUpdateRes
import locket.live.core.fcm.LikedRes
import locket.live.core.fcm.RcvRes
import locket.live.core.fcm.TalkieRes
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.NewLikedNotificationEvent
import locket.live.utils.SharedFlowBus

/**
 * Firebase Cloud Messaging's entry into the app: a token issued or refreshed for this device is
 * stored and sent to the server, and data messages are handled by their type.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    val notificationManagerLazy = lazy { NotificationManagerCompat.from(this) }

    override fun onNewToken(token: String) {
        AccountStore.updateFcmToken(token)
    }

    /**
     * A data message names its kind in "type" (rcv, like, comment, reply, talkie, friend_rcv,
     * friend_agree, friend_update, friend_del, friend_cancel); its other keys are the fields of
     * that kind's payload class, plus "commentId" for a comment or reply.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val json = Gson().toJsonTree(data)
        fun <T> res(type: Class<T>): T = Gson().fromJson(json, type)
        val friends = FriendsRepository.getInstance()
        AppCoroutineScope.launch(Dispatchers.IO) {
            when (val type = data["type"]) {
                "rcv" -> checkDuplicateAndDownload(res(RcvRes::class.java), ImageDownloader())
                "like", "comment", "reply" -> {
                    ThumbnailDownloadAction(TransferExecutor(), res(LikedRes::class.java), type, data["commentId"].orEmpty(), true)()
                    // An open list of likes and comments reloads.
                    SharedFlowBus.getFlow(NewLikedNotificationEvent::class.java).tryEmit(NewLikedNotificationEvent())
                }
                // copy() runs the constructor, which Gson skips, so avatarInfo is set.
                "talkie" -> TalkieDownloadAction(res(TalkieRes::class.java).copy())()
                "friend_rcv" -> res(FriendRcvRes::class.java).run {
                    friends.addRcvRequestRecord(functionFlags, phone, fromId, firstName, lastName, avatar, serverId)
                    ShowFriendRequestNotification(fromId, this@MyFirebaseMessagingService, FriendAvatarInfo(firstName, lastName, avatar)).run()
                }
                "friend_agree" -> res(FriendAgreeRes::class.java).run {
                    friends.updateFriend(functionFlags, fromPhone, fromId, serverId, fromAvatar, fromFirstName, fromLastName, 1, 0)
                    becomeFriendNotificationCoroutine(fromId, this@MyFirebaseMessagingService, FriendAvatarInfo(fromFirstName, fromLastName, fromAvatar))
                }
                "friend_update" -> res(FriendUpdateRes::class.java).run {
                    friends.updateFriend(functionFlags, fromPhone, fromId, serverId, fromAvatar, fromFirstName, fromLastName, 1, 0)
                }
                "friend_del" -> res(FriendDelRes::class.java).run { friends.getFriendByFirebaseId(fromId)?.let { friends.deleteFriendsRecord(it) } }
                "friend_cancel" -> res(FriendCancelRes::class.java).run { friends.getFriendByFirebaseId(fromId)?.let { friends.deleteFriendsRecord(it) } }
            }
        }
    }

    fun createChannel() = createChannel(this)

    /** A request that arrives while the app is in front shows as the floating request view there. */
    fun showNewVersionNotification(friend: FriendsEntity?) {
        val activity = ActivityHolder.activityRef?.get() ?: return
        val view = RcvFriendDialog(activity)
        view.dialog = Dialog(activity).apply { setContentView(view); show() }
        FlowOverlayView.bind(view, friend)
    }

    companion object {
        /** The "locket" channel the app's notifications post to (Android 8+ shows none without it). */
        fun createChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager::class.java)
                    .createNotificationChannel(NotificationChannel("locket", "Default", NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
    }
}
