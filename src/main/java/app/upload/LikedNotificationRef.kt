package app.upload

import android.content.Context
import locket.live.ui.notification.NotificationUtils

/**
 * Bound call to NotificationUtils.showLikeNotification, usable wherever a five-argument
 * notification renderer is expected.
 */
class LikedNotificationRef(private val receiver: NotificationUtils) :
    (Context, NotificationData, String, String, Int) -> Unit {
    override fun invoke(
        context: Context,
        data: NotificationData,
        label: String,
        path: String,
        notifType: Int
    ) {
        return receiver.showLikeNotification(context, data, label, path, notifType)
    }
}
