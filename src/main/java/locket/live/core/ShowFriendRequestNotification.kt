/*
 * Shows an incoming friend request either as a system notification with accept and reject buttons
 * or, while an activity is started, through the service's in-app path on the main thread. For the
 * notification, run() builds three PendingIntents, ensures the channel exists, and starts an
 * asynchronous Glide load of the friend's avatar. NotificationTarget receives the finished bitmap,
 * fills a custom RemoteViews layout with the name, avatar and button intents, and posts the
 * notification. The friend entity is looked up once and later decides the notification id.
 */
package locket.live.core

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.core.AppConfig
import app.core.ColorOverlayTransform
import app.core.PendingIntentFlags
import app.core.runOnMainThread
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.getString2
import util.DimenUtils

class ShowFriendRequestNotification(private val friendId: String,
                                    private val service: MyFirebaseMessagingService,
                                    private val friendInfo: FriendAvatarInfo?) {

    suspend fun run() {
        val repository = FriendsRepository.getInstance()
        // Suspending lookup; the entity may be null, which is passed on to both branches.
        val friendEntity = repository.getFriendByFirebaseId(friendId)
        // The friend request is posted only while no activity is started (the app is in the
        // background). Otherwise the request is shown in the app instead.
        if (AppConfig.startedActivityCount <= AppConfig.stoppedActivityCount) {
            val acceptIntent = NotificationClickBroadcastReceiver.ClickIntents.createRequestIntent(service.applicationContext, 4, friendId)
            val rejectIntent = NotificationClickBroadcastReceiver.ClickIntents.createRequestIntent(service.applicationContext, 5, friendId)
            // Tapping the notification body opens the splash screen with action 2 rather than a
            // friend-specific screen.
            val goToFriendIntent = NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(service.applicationContext, action = 2)

            val pendingIntentFlags = PendingIntentFlags.PENDING_FLAGS_BASE
            // Each PendingIntent gets its own request code (5, 4, 2, matching the click-intent
            // codes; accept and reject also add a value derived from the friend id). This keeps
            // accept and reject, and the buttons of different friends, from resolving to one
            // PendingIntent if their intents differ only in extras.
            val requestCodeBase = friendId.hashCode() * 31
            val rejectPendingIntent = PendingIntent.getBroadcast(service, requestCodeBase + 5, rejectIntent, pendingIntentFlags)
            val acceptPendingBroadcast = PendingIntent.getBroadcast(service, requestCodeBase + 4, acceptIntent, pendingIntentFlags)
            // The content intent uses the fixed request code 2, so every friend-request
            // notification shares this one PendingIntent.
            val contentIntent = PendingIntent.getActivity(service, 2, goToFriendIntent, pendingIntentFlags)

            MyFirebaseMessagingService.createChannel(service)

            // Joins only the name parts that are present, so a missing last name leaves no
            // trailing space.
            val notificationName: String = listOfNotNull(friendInfo?.firstName, friendInfo?.lastName).joinToString(" ")
            val imageUrl: String? = friendInfo?.avatarUrl
            // The 37dp size is passed to SimpleTarget and sets the size Glide decodes the avatar
            // to.
            val notificationTarget = NotificationTarget(service, contentIntent, friendEntity, notificationName, acceptPendingBroadcast, rejectPendingIntent,
                DimenUtils.dpToPx(37), DimenUtils.dpToPx(37))

            // A null or blank URL loads the placeholder drawable directly, and a failed URL load
            // falls back to it as well.
            val avatarLoader = Glide.with(service).asBitmap()
                .load(if (imageUrl.isNullOrBlank()) R.drawable.bg_avatar_placeholder else imageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .error(R.drawable.bg_avatar_placeholder)

            // Read only for its side effect; the value is not used.
            LocketApplication.appContext
            // Applies the translucent dark overlay and then a circle crop, in that order.
            val overlayLoader = avatarLoader.transform(
                ColorOverlayTransform(Color.parseColor("#1A000000")), CircleCrop()
            )
            // Returns at once; the notification is posted later from onResourceReady once the
            // bitmap is ready.
            overlayLoader.into(notificationTarget)
        } else {
            runOnMainThread(Runnable {
                service.showNewVersionNotification(friendEntity)
            })
        }
    }

    /**
     * Glide target that turns the loaded avatar bitmap into the posted friend-request
     * notification.
     */
    class NotificationTarget(private val service: MyFirebaseMessagingService,
                            private val contentIntent: PendingIntent,
                             private val entity: FriendsEntity?, private val displayName: String, private val acceptIntent: PendingIntent, private val rejectIntent: PendingIntent,
                            width: Int, height: Int
    ): SimpleTarget<Bitmap>(width, height) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Auto-cancel dismisses the notification when its body is tapped.
            val builder = NotificationCompat.Builder(this.service, "locket").setSmallIcon(R.drawable.ic_menu_float_icon).setAutoCancel(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomBigContentView(null)

            val pack = RemoteViews(this.service.getPackageName(), R.layout.view_friend_add_general_notify)
            pack.setTextViewText(R.id.accept_friend, getString2(R.string.accept))
            pack.setTextViewText(R.id.reject_friend, getString2(R.string.reject))
            pack.setTextViewText(R.id.time_notify, getString2(R.string.add_you_as_friend))
            pack.setTextViewText(R.id.name_notify, this.displayName)
            pack.setImageViewBitmap(R.id.avt_notify, resource)
            pack.setOnClickPendingIntent(R.id.accept_friend, this.acceptIntent)
            pack.setOnClickPendingIntent(R.id.reject_friend, this.rejectIntent)

            // Each notification gets a group key that includes the current time, so notifications
            // are not bundled together.
            val builderCompat = builder.setCustomContentView(pack).setWhen(System.currentTimeMillis()).setGroupSummary(false).setGroup("locket.UPDATE" + System.currentTimeMillis()).setContentIntent(this.contentIntent)

            try {
                // Using the friend's id means a new request from the same friend replaces the
                // earlier notification, while requests with no known entity all share id 1.
                this.service.notificationManagerLazy.value.notify(if (this.entity != null) this.entity.id.toInt() else 1, builderCompat.build())
            } catch (e: SecurityException) {
                // A SecurityException from notify is logged instead of crashing the Glide
                // callback.
                AndroidUtils.logWarning(this, "notify")
            }
        }
    }
}
