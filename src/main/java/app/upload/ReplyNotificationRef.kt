package app.upload

import android.content.Context
import locket.live.ui.notification.NotificationUtils

/**
 * Bound call to NotificationUtils.showCommentNotification (replies use it), usable wherever a five-argument
 * notification renderer is expected.
 */
class ReplyNotificationRef(private val receiver: NotificationUtils) :
    (Context, NotificationData, String, String, Int) -> Unit {
    override fun invoke(
        context: Context,
        data: NotificationData,
        text: String,
        path: String,
        notifType: Int
    ) {
        return receiver.showCommentNotification(context, data, text, path, notifType)
    }
}
