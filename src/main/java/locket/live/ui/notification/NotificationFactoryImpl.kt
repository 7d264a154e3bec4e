/*
 * Supplies AppLiveManager with the channel, importance and id for its live notification. It builds
 * that notification on request through NotificationHelper.buildNotification2, from the photo data,
 * path and file type fixed at construction.
 */
package locket.live.ui.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.renrafen.lib.applive.AppLiveManager
import app.upload.NotificationData

class NotificationFactoryImpl(
    val data: NotificationData?,
    val path: String,
    val fileType: Int,
) : AppLiveManager.NotificationFactory {
    override fun getChannelId(context: Context): String {
        return "locket"
    }

    override fun getChannelName(context: Context): String {
        return "Default"
    }

    override fun getNotificationId(context: Context): Int {
        // Same id that updateNotification posts under, so updates replace this notification.
        return 4
    }

    override fun getChannelImportance(context: Context): Int {
        return NotificationManagerCompat.IMPORTANCE_DEFAULT
    }

    override fun createNotification(context: Context): Notification {
        return NotificationHelper.buildNotification2(context, data, path, fileType).build()
    }
}
