/*
 * Builds and posts the Talkie notification: a compact and an expanded custom layout with avatar,
 * title, text and an action label, plus a tap PendingIntent from createSplashIntent.
 * showAvatarNotification loads the sender's avatar with Glide into a 37 dp target and posts from
 * the load callbacks, using a default avatar when there is no bitmap. postNotification caches the
 * measured width of the warn label in preferences and indents the first line of the expanded text
 * by that width. Every post uses id 5 on the locket-high channel, so a new post replaces the
 * previous one.
 */
package talkie.audio

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.ColorOverlayTransform
import app.core.PendingIntentFlags
import app.core.UserTypePrefs
import app.core.getString2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import locket.live.R
import kotlin.jvm.internal.AndroidUtils
import locket.live.LocketApplication
import locket.live.core.NotificationClickBroadcastReceiver
import locket.live.data.db.friends.entity.FriendAvatarInfo
import util.DimenUtils

/**
 * Handles displaying and posting notifications for Talkie messages.
 * This class manages custom notifications with avatars and action buttons,
 * and handles image loading for notification display.
 */
object TalkieNotifier {
    
    /**
     * Posts a notification with avatar image and custom layout.
     * 
     * @param ctx Context used to build the notification
     * @param avatar Avatar bitmap to display, or null for default
     * @param title Notification title
     * @param text Notification text
     */
    fun postNotification(ctx: Context, avatar: Bitmap?, title: String, text: String) {
        // The label width is measured once and cached under pref_warn_width. A stored value of 0
        // or less counts as missing, so a label that measures 0 is measured again on every post.
        val prefs = UserTypePrefs.prefs
        var warnWidth = prefs.getInt("pref_warn_width", 0)
        if (warnWidth <= 0) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.remote_warn_content_layout, null)

            // The inflated layout is never shown. It is measured at full screen width and exactly
            // 56 dp high only to read the label's width.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    LocketApplication.appContext.resources.displayMetrics.widthPixels,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    DimenUtils.dpToPx(56),
                    View.MeasureSpec.EXACTLY
                )
            )
            warnWidth = view
                .findViewById<TextView>(R.id.notification_warn_label)
                .measuredWidth
            val editor = prefs.edit()
            editor.putInt("pref_warn_width", warnWidth)
            editor.apply()
        }

        val margin = DimenUtils.dpToPx(4)
        // Example: a 120 px label with dpToPx(4) returning 12 gives a margin of 132 px.
        val width = margin + warnWidth
        // 构建Message跳转Intent
        val action = getString2(R.string.notification_talkie_action)
        // A request code taken from the current time keeps each post's PendingIntent separate
        // instead of matching an earlier one built from the same intent.
        val messagePendingIntent = NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(ctx, action = 12).let { intent ->
            PendingIntent.getActivity(
                ctx,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntentFlags.PENDING_FLAGS_BASE
            )
        }
        // Uses the same channel id as the channel created just before notify.
        val builder = NotificationCompat.Builder(ctx, "locket-high")
            .setSmallIcon(R.mipmap.ic_notification)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setAutoCancel(true)
        val remoteView = RemoteViews(ctx.packageName, R.layout.remote_warn_content_layout)
        // A null avatar shows the bundled default image; the expanded layout below does the same.
        if (avatar == null) {
            remoteView.setImageViewResource(R.id.avatar,R.drawable.ic_temp_avatar)
        } else {
            remoteView.setImageViewBitmap(R.id.avatar, avatar)
        }
        remoteView.setTextViewText(R.id.notification_title, title)
        remoteView.setTextViewText(R.id.notification_content_message, text)
        remoteView.setTextViewText(R.id.notification_button_message, action)

        builder.setContent(remoteView)

        val bigRemoteView = RemoteViews(ctx.packageName, R.layout.remote_big_warn_content_layout)
        if (avatar == null) {
            bigRemoteView.setImageViewResource(R.id.avatar,R.drawable.ic_temp_avatar)
        } else {
            bigRemoteView.setImageViewBitmap(R.id.avatar, avatar)
        }
        bigRemoteView.setTextViewText(R.id.notification_title, title)
        // LeadingMarginSpan.Standard(width, 0) indents only the first line by width and starts the
        // following lines at 0. The span covers the whole text.
        val spanText = SpannableString(text)
        spanText.setSpan(
            LeadingMarginSpan.Standard(width, 0),
            0,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        bigRemoteView.setTextViewText(R.id.notification_big_content_message, spanText)
        bigRemoteView.setTextViewText(R.id.notification_button_message, action)
        bigRemoteView.setTextViewText(R.id.notification_button_right_text, "")
        // A group key built from the current time gives each post its own group.
        builder.setCustomBigContentView(bigRemoteView)
            .setContentIntent(messagePendingIntent)
            .setGroupSummary(false)
            .setGroup("locket.UPDATE${System.currentTimeMillis()}")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(null)
        val manager = NotificationManagerCompat.from(ctx)
        // The channel is created on every post so it exists before notify. Creating an existing id
        // again does not add a second channel.
        manager.createNotificationChannel(
            NotificationChannelCompat
                .Builder("locket-high", NotificationManagerCompat.IMPORTANCE_MAX)
                .setName("Talkie")
                .build()
        );
        try {
            // A SecurityException, such as one raised when notification permission is missing, is
            // logged and dropped instead of reaching the caller.
            manager.notify(5, builder.build())
        } catch (e: SecurityException) {
            AndroidUtils.logWarning(this, "notify")
        }
    }
    
    /**
     * Shows a notification with the friend's avatar.
     * The avatar is loaded with Glide before the notification is posted.
     * 
     * @param ctx Application context
     * @param avatarInfo Avatar information for the friend
     * @param stringId Resource ID of the notification text
     */
    fun showAvatarNotification(ctx: Context, avatarInfo: FriendAvatarInfo, @StringRes stringId: Int) {
        // 显示通知
        val text = getString2(stringId)
        // The avatar is requested at 37 by 37 dp, the size handed to the CustomTarget.
        val imageWidth = DimenUtils.dpToPx(37)
        val imageHeight = DimenUtils.dpToPx(37)
        val targetSize = object : CustomTarget<Bitmap>(imageWidth, imageHeight) {
            // The notification is posted from these callbacks, so it appears only after the load
            // ends.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                postNotification(ctx, resource, avatarInfo.getFullName(), text)
            }

            // A failed load still posts, with the default avatar.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                postNotification(ctx, null, avatarInfo.getFullName(), text)
            }

            // Clearing the target also posts with the default avatar. Because the id is fixed at
            // 5, this replaces any notification already shown.
            override fun onLoadCleared(placeholder: Drawable?) {
                postNotification(ctx, null, avatarInfo.getFullName(), text)
            }
        }

        // When both name parts are empty, no request is started and nothing is posted. A null or
        // blank avatarUrl loads the default avatar drawable instead.
        if (avatarInfo.firstName.isNotEmpty() || avatarInfo.lastName.isNotEmpty()) {
            // Load the avatar cropped to a circle, then overlay it with translucent black
            val glide = Glide.with(ctx)
                .asBitmap()
                .load(avatarInfo.avatarUrl.takeIf { !it.isNullOrBlank() } ?: R.drawable.ic_temp_avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.ic_temp_avatar)
            // Alpha 0x1A is about 10% opacity, so the overlay only slightly darkens the avatar.
            val transparentBlack = Color.parseColor("#1A000000")
            // The transformations apply in the order given: first the circle crop, then the
            // overlay on the cropped bitmap.
            val req =
            glide.transform(
                CircleCrop(),
                ColorOverlayTransform(transparentBlack)
            )

            // The load runs asynchronously, so this method returns before anything is posted.
            req.into(targetSize)
        }
    }
}
