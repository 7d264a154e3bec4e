/*
 * Turns a loaded avatar bitmap into a posted notification. Glide calls onResourceReady with the
 * decoded image. It fills a custom RemoteViews layout with the name, the avatar and a fixed
 * string, wraps that in a decorated custom style and posts it through the service's lazy
 * notification manager. Tapping the notification fires the PendingIntent given at construction.
 */
package locket.live.core

import android.app.PendingIntent
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.core.getString2

/**
 * Width and height tell Glide what size to decode the bitmap to, and the other arguments are held
 * until the image arrives.
 */
open class BecomeFriendImageTarget(
    private val service: MyFirebaseMessagingService,
    private val pendingIntent: PendingIntent,
    private val entity: FriendsEntity?,
    private val fullName: String,
    width: Int,
    height: Int,
) : SimpleTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        service.run {
            val builder = NotificationCompat.Builder(this, "locket")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomBigContentView(null)
                .apply {
                    setCustomContentView(
                        RemoteViews(packageName, R.layout.fragment_msg_layout).apply {
                            setTextViewText(R.id.updateName, fullName)
                            setImageViewBitmap(R.id.ivFriendAvatar, resource)
                            setTextViewText(R.id.updateNoti, getString2(R.string.added_to_friend_list))
                        }
                    )
                }
                .setWhen(System.currentTimeMillis())
                .setGroupSummary(false)
                .setGroup("locket.UPDATE" + System.currentTimeMillis())
                .setContentIntent(pendingIntent)

            try {
                // The entity id serves as the notification id, so a later post for the same entity
                // replaces the earlier one, and every post without an entity shares id 1.
                notificationManagerLazy.value.notify(
                    entity?.id?.toInt() ?: 1,
                    builder.build()
                )
            } catch (securityException: SecurityException) {
                // A SecurityException from notify is caught rather than thrown, and this target is
                // passed to AndroidUtils.logWarning with "notify".
                AndroidUtils.logWarning(this@BecomeFriendImageTarget, "notify")
            }
        }
    }
}
