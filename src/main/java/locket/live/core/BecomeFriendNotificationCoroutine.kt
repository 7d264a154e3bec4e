/*
 * Posts a notification about a friend, but only when the app is in the background. It looks up the
 * friend entity, builds a splash-screen PendingIntent and ensures the notification channel exists.
 * It then starts a Glide bitmap load whose target posts the notification once the avatar is ready.
 */
package locket.live.core

import android.app.PendingIntent
import android.graphics.Color
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import locket.live.LocketApplication
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendAvatarInfo
import app.core.AppConfig
import app.core.ColorOverlayTransform
import app.core.PendingIntentFlags
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import util.DimenUtils

suspend fun becomeFriendNotificationCoroutine(friendId: String, service: MyFirebaseMessagingService, friendInfo: FriendAvatarInfo?) {

    val friendEntity = FriendsRepository.getInstance().getFriendByFirebaseId(friendId)

    // Posts nothing while an activity is started (the app is in front).
    if (AppConfig.startedActivityCount > AppConfig.stoppedActivityCount) {
        return
    }

    // Action 2 falls to the default branch of createSplashIntent, so the intent is just
    // SplashActivity.notificationIntent(context, 2).
    val contentIntent = PendingIntent.getActivity(service,
        2,
        NotificationClickBroadcastReceiver.createSplashIntent(service.applicationContext, "", 2),
        PendingIntentFlags.PENDING_FLAGS_BASE)
    service.createChannel()

    // Null or blank parts are dropped, so first "Ann" with a null last name gives "Ann", and both
    // missing gives an empty string.
    val fullName = listOf(friendInfo?.firstName, friendInfo?.lastName).filterNot { it.isNullOrBlank() }.joinToString(" ")
    val avatarUrl = friendInfo?.avatarUrl
    val target = BecomeFriendImageTarget(service,
        contentIntent,
        friendEntity,
        fullName,
        DimenUtils.dpToPx(37), DimenUtils.dpToPx(37))

    // Falls back to the bundled placeholder drawable when there is no avatar
    val requestBuilder = Glide.with(service).asBitmap()
        .load(if (avatarUrl.isNullOrBlank()) 2131231378 else avatarUrl)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .error(2131231378)
    LocketApplication.appContext
    val overlayColor = Color.parseColor("#1A000000")
    // This later transform call sets the overlay and then a circle crop, so the translucent black
    // tint (alpha 0x1A, about 10%) stays inside the round avatar.
    requestBuilder.transform(ColorOverlayTransform(overlayColor), CircleCrop()).into(target)
}
