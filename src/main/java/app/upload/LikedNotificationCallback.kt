/*
 * Adapts NotificationUtils.showLikeNotification to a five-argument renderer. DownloadSuccessAction
 * uses it for any type other than like, comment or reply.
 */
package app.upload

import android.content.Context
import locket.live.ui.notification.NotificationUtils

class LikedNotificationCallback(private val receiver: NotificationUtils) :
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
