/*
 * Handles a finished file download. It logs success and hands the local file to
 * likedSuccessCoroutine on a background coroutine. When shouldNotify is set, it builds the
 * sender's avatar info and asks NotificationUtils to load avatar images and render a notification,
 * using a renderer chosen by the event type.
 */
package app.upload

import app.core.AppCoroutineScope
import com.google.firebase.storage.FileDownloadTask
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.core.fcm.LikedRes
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.ui.notification.NotificationUtils

class DownloadSuccessAction(
    private val owner: TransferExecutor,
    private val id: String,
    private val rcvFile: File,
    private val result: LikedRes,
    private val name: String,
    private val shouldNotify: Boolean,
    private val type: String,
    private val body: String,
) : (Any?) -> Unit {

    override fun invoke(snapshot: Any?) {
        // The listener must only receive file-download snapshots, because any other value makes
        // this cast throw.
        val taskSnapshot = snapshot as FileDownloadTask.TaskSnapshot
        val state = taskSnapshot.totalByteCount
        AndroidUtils.logWithLevel("Storage#" + "MyDownloadThumbImgService", "download:SUCCESS", 4)

        // This coroutine runs on Dispatchers.IO and is not awaited, so the notification below may
        // start before likedSuccessCoroutine finishes.
        AppCoroutineScope.launch(
            Dispatchers.IO,
            block = { likedSuccessCoroutine(result, rcvFile.absolutePath) },
        )
        // When notification is off, only the logging and the coroutine above run.
        if (shouldNotify) {
            val friendInfo = FriendAvatarInfo(
                firstName = result.firstName,
                lastName = result.lastName,
                avatarUrl = result.avatar,
            )
            // The type picks the renderer: "like", "comment" and "reply" map to their own
            // wrappers, and any other string falls back to LikedNotificationCallback. The body
            // travels as commentId and result.fileType as position.
            NotificationUtils.loadAvatarImages(
                context = LocketApplication.appContext,
                localPath = rcvFile.absolutePath,
                avatarInfo = friendInfo,
                callback = when (type) {
                    "like" -> LikedNotificationRef(NotificationUtils)
                    "comment" -> CommentNotificationRef(NotificationUtils)
                    "reply" -> ReplyNotificationRef(NotificationUtils)
                    else -> LikedNotificationCallback(NotificationUtils)
                },
                remotePath = result.imgPath,
                commentId = body,
                position = result.fileType,
            )
        }
    }
}
