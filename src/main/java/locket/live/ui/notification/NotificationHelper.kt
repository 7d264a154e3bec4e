/*
 * Keeps one ongoing notification that shows the last friend photo and opens the splash screen on
 * tap. initNotification restores the saved LastFriendPhotoInfo and hands the loaded data to
 * showNotice, which installs a NotificationFactoryImpl and starts AppLiveManager's foreground
 * service. refreshNotification saves a new entry and redraws in place through updateNotification.
 * Both load images through NotificationUtils.loadAvatarImagesNoComment, whose callback delivers
 * the NotificationData. Both return early when the "notice_setting" preference is false, and it is
 * true by default. Every path ends in buildNotification2, with notification id 4 and channel
 * "locket".
 */
package locket.live.ui.notification

import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renrafen.lib.applive.AppLiveManager
import app.core.PendingIntentFlags
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.core.NotificationClickBroadcastReceiver
import app.upload.NotificationData
import locket.live.data.db.friends.entity.LastFriendPhotoInfo
import locket.live.R
import app.widget.util.WidgetPrefs
import app.core.getString2

object NotificationHelper {
    /**
     * Builds the collapsed view always and the expanded view only when data is present. In each,
     * fileType 2 shows the play icon, and missing data or a missing photo falls back to the
     * default avatar.
     */
    fun buildNotification2(
        context: Context,
        data: NotificationData?,
        path: String,
        fileType: Int
    ): NotificationCompat.Builder {
        // The key feeds both the splash intent and the PendingIntent request code, so the
        // placeholder case and the photo case get separate PendingIntents. The placeholder case is
        // no data or fileType below 1, such as the -1 the fallbacks pass, and gives 1; data with
        // fileType 2 gives 6.
        val notificationKey = if (data == null || fileType < 1) 1 else 6
        val clickIntent = NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(
            LocketApplication.appContext,
            path,
            notificationKey,
            fileType
        )
        val pendingIntent = PendingIntent.getActivity(
            LocketApplication.appContext,
            notificationKey,
            clickIntent,
            PendingIntentFlags.PENDING_FLAGS_BASE
        )
        // The channel id must match NotificationFactoryImpl.getChannelId.
        val builder = NotificationCompat.Builder(context, "locket")
            .setSmallIcon(R.drawable.ic_status_splash)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val remoteViews2 = RemoteViews(context.packageName, R.layout.layout_notification)
        remoteViews2.setTextViewText(R.id.tv_title, getString2(R.string.notice_title1))
        remoteViews2.setTextViewText(R.id.tv_content, getString2(R.string.notice_tips4))
        if (data?.receivedPhoto == null) {
            remoteViews2.setImageViewResource(
                R.id.iv_image,
                R.drawable.ic_avatarr_default_large
            )
        } else {
            remoteViews2.setImageViewBitmap(R.id.iv_image, data.receivedPhoto)
        }
        if (fileType == 2) {
            remoteViews2.setViewVisibility(
                R.id.play_icon,
                View.VISIBLE
            )
        } else {
            remoteViews2.setViewVisibility(R.id.play_icon, View.GONE)
        }
        val builder1 = builder.setCustomContentView(remoteViews2)
        // Stays null without data, and setCustomBigContentView then receives null.
        val remoteViews1: RemoteViews?
        if (data != null) {
            remoteViews1 = RemoteViews(context.packageName, R.layout.layout_notification_new_big)
            remoteViews1?.setTextViewText(
                R.id.tv_title,
                getString2(R.string.notice_title1)
            )
            remoteViews1?.setTextViewText(
                R.id.tv_content,
                getString2(R.string.notice_tips4)
            )
            if (data.receivedPhoto == null) {
                remoteViews1?.setImageViewResource(
                    2131362684,
                    R.drawable.ic_avatarr_default_large
                )
            } else {
                remoteViews1?.setImageViewBitmap(2131362684, data.receivedPhoto)
            }
            if (fileType == 2) {
                remoteViews1?.setViewVisibility(
                    R.id.play_icon,
                    View.VISIBLE
                )
            } else {
                remoteViews1?.setViewVisibility(R.id.play_icon, View.GONE)
            }
        } else {
            remoteViews1 = null
        }
        return builder1
            .setCustomBigContentView(remoteViews1)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
    }

    fun initNotification(context: Context) {
        AppLiveManager.getInstance().setContactInfo(getString2(R.string.app_name), "support@app.example")
        // A missing "notice_setting" counts as enabled; when it is false, no notification is set
        // up.
        if (!WidgetPrefs.prefs.getBoolean(
                "notice_setting",
                true
            )
        ) {
            return
        }
        val friendPhotoInfo = WidgetPrefs
            .loadObject<LastFriendPhotoInfo>(LastFriendPhotoInfo::class.java, "last_friend_photo_info")
        if (friendPhotoInfo != null) {
            try {
                // The callback drops its context and remotePath and passes only data, path and
                // fileType on to showNotice.
                NotificationUtils.loadAvatarImagesNoComment(
                    context,
                    friendPhotoInfo.path,
                    friendPhotoInfo.friendAvatarInfo,
                    { context1: Context, notificationData: NotificationData?, path: String, remotePath: String, fileType: Int ->
                        showNotice(
                            notificationData,
                            path,
                            fileType
                        )
                    },
                    position = friendPhotoInfo.fileType,
                    remotePath = friendPhotoInfo.remotePath
                )
            } catch (throwable: Exception) {
                // A failed load clears the saved entry so the next start does not retry it. The
                // service then starts with the placeholder notification.
                WidgetPrefs.saveObject(null, "last_friend_photo_info")
                showNotice(null, "", -1)
                AndroidUtils.logWarning(this, "init: ")
            }
        } else {
            // With nothing saved, the placeholder notification (no data, empty path, fileType -1)
            // is shown.
            showNotice(null, "", -1)
        }
    }

    fun refreshNotification(context: Context, entity: LastFriendPhotoInfo?, type: Int) {
        if (!WidgetPrefs.prefs.getBoolean(
                "notice_setting",
                true
            )
        ) {
            return
        }
        // Type 5 leaves the current notification untouched.
        if (type == 5) {
            return
        }
        if (entity != null) {
            // Saved before loading, so initNotification can rebuild the same notification at the
            // next start.
            WidgetPrefs.saveObject(entity, "last_friend_photo_info")
            NotificationUtils.loadAvatarImagesNoComment(
                context,
                entity.path,
                entity.friendAvatarInfo,
                { context1: Context, notificationData: NotificationData?, path: String, remotePath: String, fileType: Int ->
                    updateNotification(
                        context1,
                        notificationData,
                        path,
                        fileType
                    )
                },
                position = entity.fileType,
                remotePath = entity.remotePath
            )
        } else {
            // A null entry redraws the placeholder without clearing the saved entry.
            updateNotification(context, null, "", -1)
        }
    }

    /**
     * Each call installs a new factory carrying these arguments before starting the service, which
     * is launched with startForegroundService. A failure from openFrontNotification is reported
     * and not rethrown.
     */
    fun showNotice(
        data: NotificationData?,
        path: String,
        fileType: Int
    ) {
        AppLiveManager.getInstance().setNotificationFactory(NotificationFactoryImpl(data, path, fileType))
            .setServiceLauncher { context, intent -> ContextCompat.startForegroundService(context, intent) }
            .startLiveService(0L)
        try {
            AppLiveManager.getInstance().openFrontNotification()
        } catch (throwable: Exception) {
            AndroidUtils.reportThrowable(this, throwable)
        }
    }

    fun updateNotification(
        context: Context,
        data: NotificationData?,
        path: String,
        fileType: Int
    ) {
        // Posts directly under id 4, the id NotificationFactoryImpl gives, so it replaces the live
        // notification instead of adding another. A SecurityException from notify is only logged.
        val notification = buildNotification2(context, data, path, fileType).build()
        val notificationManager = NotificationManagerCompat.from(context)
        try {
            notificationManager.notify(4, notification)
        } catch (throwable: SecurityException) {
            AndroidUtils.logWarning(this, "notify")
        }
    }
}
