/*
 * Builds and posts the app's photo, like and comment notifications. loadAvatarImages fetches the
 * received photo and a circle-cropped sender avatar with Glide into one NotificationData. Once
 * both requests finish, it invokes a callback whose signature matches showCommentNotification,
 * showLikeNotification and showGenericNotification. Those pick a title from position and call
 * showNotification, which chooses a click intent by TARGET, fills the small and expanded
 * RemoteViews, records the ID under remotePath in NotificationIdStore and posts it. getLocalPath
 * resolves a remote image name to a local file and is used by bindImageCoroutine.
 */
package locket.live.ui.notification

import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import util.DimenUtils
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppConfig
import app.core.ColorOverlayTransform
import app.core.PendingIntentFlags
import app.core.getString2
import app.upload.NotificationData
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import repository.HistoryRepository
import locket.live.LocketApplication
import locket.live.R
import locket.live.core.NotificationClickBroadcastReceiver
import locket.live.data.db.friends.entity.FriendAvatarInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.AndroidUtils

// Suspends until block resumes the continuation; gives null once the time runs out.
suspend inline fun <T> timeLimit(
    timeMillis: Long,
    crossinline block: (Continuation<T>) -> Unit
): T? = withTimeoutOrNull(timeMillis) {
    // The continuation goes to block; if block does not resume it within timeMillis, the wait is
    // cancelled and null is returned. A T that is itself null therefore cannot be told apart from
    // a timeout.
    suspendCancellableCoroutine { block(it) }
}

/**
 * 通知工具类
 * 负责构建和显示通知
 */
object NotificationUtils {

    // 本地路径缓存（remotePath -> localPath）
    val localPathCache = mutableMapOf<String, String>()
    val titleResIds = intArrayOf(
        R.string.notice_notification_receive_photo_title1,
        R.string.notice_notification_receive_photo_title2,
        R.string.notice_notification_receive_photo_title3
    )
    /**
     * Chosen by position - 1: positions 1 to 3 pick these entries in order, and any other position
     * falls back to the last one.
     */
    private val likeTitleResIds = arrayOf(
        R.string.notice_notification_like_title1,
        R.string.notice_notification_like_title2,
        R.string.notice_notification_like_title3
    )
    /**
     * Indexed the same way as likeTitleResIds, by showCommentNotification.
     */
    private val commentTitleResIds = arrayOf(
        R.string.notice_notification_comment_title1,
        R.string.notice_notification_comment_title2,
        R.string.notice_notification_comment_title3
    )

    /**
     * 显示通知
     * @param context 上下文
     * @param notificationData 通知数据
     * @param title 通知标题
     * @param target 点击跳转目标
     * @param remotePath 文件远程路径
     * @param commentId 评论ID
     * @param state 状态
     * @param useBigView 是否使用大视图样式
     */
    fun showNotification(
        context: Context,
        notificationData: NotificationData,
        title: String,
        target: TARGET,
        remotePath: String,
        commentId: String = "",
        state: Int,
        useBigView: Boolean = true
    ) {
        // 超出上限时不显示通知
        if (AppConfig.startedActivityCount > AppConfig.stoppedActivityCount) {
            // When AppConfig's started count exceeds its stopped count, nothing is built, no ID is
            // recorded and the notification is dropped.
            return
        }

        // 构建点击跳转意图
        val intent: Intent = when (target) {
            // The when is exhaustive over TARGET with no else, so adding a constant requires a
            // branch here. HISTORY sends only path and type, HISTORY_PAGER and LIKE add state,
            // COMMENT also adds commentId, and CAMERA sends an empty path.
            TARGET.HISTORY -> NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(context, remotePath, target.type)
            TARGET.HISTORY_PAGER,
            TARGET.LIKE -> NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(context, remotePath, target.type, state)
            TARGET.COMMENT -> NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(context, remotePath, target.type, state, commentId)
            TARGET.CAMERA -> NotificationClickBroadcastReceiver.ClickIntents.createSplashIntent(context, "", target.type)
        }

        // The request code is the current time truncated to Int, so calls in different
        // milliseconds get distinct PendingIntents and a later one does not replace an earlier
        // one's extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntentFlags.PENDING_FLAGS_BASE
        )

        // 构建通知
        val builder = NotificationCompat.Builder(context, "locket")
            .setSmallIcon(R.mipmap.notification_icon)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // 大视图样式
        if (useBigView) {
            // The expanded layout always shows receivedPhoto, even for state 0, unlike the small
            // view below.
            val remoteViews = RemoteViews(context.packageName, R.layout.notification_view)
            remoteViews.setImageViewBitmap(R.id.photo, notificationData.avatarPhoto)
            remoteViews.setTextViewText(R.id.txt_name, notificationData.avatarName)
            remoteViews.setImageViewBitmap(R.id.zone_photo, notificationData.receivedPhoto)
            remoteViews.setTextViewText(R.id.content, title)

            // 状态为2时显示红点
            if (state != 2) {
                remoteViews.setViewVisibility(R.id.view_red, android.view.View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.view_red, android.view.View.VISIBLE)
            }

            // With useBigView false, no expanded content view is set and only the small custom
            // view is supplied.
            builder.setCustomBigContentView(remoteViews)
        }

        // 小视图样式
        val remoteViewsSmall = RemoteViews(context.packageName, R.layout.notice_notification_custom_view)
        // Only the collapsed view hides the photo behind a blur drawable at state 0; every other
        // state shows receivedPhoto, which stays unset if its load failed.
        if (state == 0) {
            // 状态为0时显示模糊占位图
            remoteViewsSmall.setImageViewResource(R.id.zone_photo_small, R.drawable.img_blur_noti)
        } else {
            remoteViewsSmall.setImageViewBitmap(R.id.zone_photo_small, notificationData.receivedPhoto)
        }
        remoteViewsSmall.setTextViewText(R.id.txt_name_small, notificationData.avatarName)
        remoteViewsSmall.setImageViewBitmap(R.id.photo_small, notificationData.avatarPhoto)
        remoteViewsSmall.setTextViewText(R.id.content, title)

        // Same red-dot rule as the expanded view, so both layouts agree; e.g. showLikeNotification
        // with position 2 passes state 2 and the dot shows.
        if (state != 2) {
            remoteViewsSmall.setViewVisibility(R.id.view_red, android.view.View.GONE)
        } else {
            remoteViewsSmall.setViewVisibility(R.id.view_red, android.view.View.VISIBLE)
        }

        // 完成构建
        val notification = builder
            .setCustomContentView(remoteViewsSmall)
            .setContentIntent(pendingIntent)
            .setGroupSummary(false)
            .setGroup("locket.UPDATE" + System.currentTimeMillis())
            .build()

        // 以当前时间戳作为通知ID
        val notificationId = Calendar.getInstance().timeInMillis.toInt()

        // 记录ID到存储
        val notificationIds = NotificationIdStore.getIds(remotePath).toMutableList()
        // IDs accumulate in a list per remotePath and are saved before notify, so an ID is stored
        // even when posting then fails. The ID is the current time truncated to Int, so two posts
        // in the same millisecond share an ID and the second replaces the first.
        notificationIds.add(notificationId)
        NotificationIdStore.saveIds(remotePath, notificationIds)

        // A SecurityException from posting is only logged, and the method returns normally.
        try {
            NotificationManagerCompat.from(context).notify(notificationId, notification)
        } catch (e: SecurityException) {
            AndroidUtils.logWarning(this, "notify")
        }
    }

    /**
     * 加载头像和图片，完成后回调（带评论ID）
     */
    fun loadAvatarImages(
        context: Context,
        localPath: String,
        avatarInfo: FriendAvatarInfo,
        callback: (Context, NotificationData, String, String, Int) -> Unit,
        remotePath: String,
        commentId: String,
        position: Int
    ) {
        // 使用计数器确保两张图片都加载完成后才回调
        val remaining = AtomicInteger(2)

        // Both Glide targets write into this one object, and the callback receives it with
        // whatever was filled in.
        val notificationData = NotificationData()

        // 获取通知图片尺寸
        val appContext = LocketApplication.appContext
        // The photo is requested at screen width by 300 dp, the target size passed to
        // SimpleTarget.
        val resWidth = appContext.resources.displayMetrics.widthPixels
        val resHeight = DimenUtils.dpToPx(300)

        // 加载受赠图片
        val photoTarget = object : SimpleTarget<Bitmap>(resWidth, resHeight) {
            // Success and failure each decrement the counter once, so whichever of the two loads
            // finishes second invokes the callback; a failed photo leaves receivedPhoto unset.
            override fun onResourceReady(bitmap: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                notificationData.receivedPhoto = bitmap
                if (remaining.decrementAndGet() == 0) {
                    callback.invoke(context, notificationData, remotePath, commentId, position)
                }
            }

            override fun onLoadFailed(drawable: Drawable?) {
                if (remaining.decrementAndGet() == 0) {
                    callback.invoke(context, notificationData, remotePath, commentId, position)
                }
            }
        }

        val photoRequest = Glide.with(context).asBitmap().load(localPath)
        photoRequest.into(photoTarget)

        // 加载头像图片
        val firstName = avatarInfo.firstName
        // fullName holds the last name; the displayed name is firstName followed directly by it.
        val fullName = avatarInfo.lastName
        val avatarWidth = DimenUtils.dpToPx(37)
        val avatarHeight = DimenUtils.dpToPx(37)
        val avatarTarget = object : SimpleTarget<Bitmap>(avatarWidth, avatarHeight) {
            override fun onResourceReady(bitmap: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                notificationData.avatarPhoto = bitmap
                notificationData.avatarName = firstName + fullName
                if (remaining.decrementAndGet() == 0) {
                    callback.invoke(context, notificationData, remotePath, commentId, position)
                }
            }

            // On avatar failure the name is still set but avatarPhoto is left unset.
            override fun onLoadFailed(drawable: Drawable?) {
                notificationData.avatarName = "$firstName$fullName"
                if (remaining.decrementAndGet() == 0) {
                    callback.invoke(context, notificationData, remotePath, commentId, position)
                }
            }
        }

        // With both names empty, no avatar request is made and the counter is decremented here
        // instead, leaving avatarName and avatarPhoto untouched by this method.
        if (firstName.isNotEmpty() || fullName.isNotEmpty()) {
            // A blank URL becomes the default avatar drawable resource, which is why the model is
            // typed Any?.
            val avatarUrl: Any? = avatarInfo.avatarUrl.ifBlank { R.drawable.img_default_avatar }
            val avatarRequest = Glide.with(context).asBitmap()
                .load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .error(R.drawable.img_default_avatar)
            LocketApplication.appContext
            // #1A000000 is black at alpha 0x1A, about 10 percent, laid over the avatar.
            val overlayColor = Color.parseColor("#1A000000")
            // transform replaces the earlier bitmapTransform, so the final chain is the overlay
            // followed by a circle crop, with the default avatar as the error image.
            val overlayRequest = avatarRequest.transform(ColorOverlayTransform(overlayColor), CircleCrop())
            overlayRequest.into(avatarTarget)
        } else if (remaining.decrementAndGet() == 0) {
            callback.invoke(context, notificationData, remotePath, commentId, position)
        }
    }

    /**
     * 加载头像和图片，完成后回调（不带评论ID）
     */
    fun loadAvatarImagesNoComment(
        context: Context,
        localPath: String,
        avatarInfo: FriendAvatarInfo,
        callback: (Context, NotificationData, String, String, Int) -> Unit,
        remotePath: String,
        position: Int
    ) {
        // Forwards an empty commentId; everything else is passed unchanged.
        loadAvatarImages(context, localPath, avatarInfo, callback, remotePath, "", position)
    }

    /**
     * 从缓存或存储获取本地图片路径
     */
    suspend fun getLocalPath(remotePath: String): String {
        // An empty name returns at once with no lookup; bindImageCoroutine treats an empty result
        // as no local file and falls back to the remote image.
        if (remotePath.isEmpty()) {
            return ""
        }

        // 先检查内存缓存
        var localPath = localPathCache[remotePath]
        // A blank cached value is ignored and the lookup falls through to the repository.
        if (localPath != null && localPath.isNotBlank()) {
            return localPath
        }

        // 从仓库获取
        val historyRepo = HistoryRepository.getInstance()
        // The repository is asked next; a non-empty answer is returned without being written to
        // localPathCache.
        localPath = historyRepo.getLocalPath(remotePath)
        if (localPath.isNotEmpty()) {
            return localPath
        }

        // 从ThumbPrefs SharedPreferences获取
        localPath = ThumbPrefs.thumbPrefs.getString(remotePath, "") ?: ""
        if (localPath.isNotEmpty()) {
            return localPath
        }
        // Empty means none of the three sources knew the path.
        return ""
    }

    /**
     * 显示评论通知
     */
    fun showCommentNotification(
        context: Context,
        notificationData: NotificationData,
        remotePath: String,
        commentId: String,
        position: Int
    ) {
        // position also becomes the state passed to showNotification. For example, position 1
        // gives the first title and state 1; position 0 gives index -1, the last title and state
        // 0, which shows the blurred small photo.
        val commentTitleResId = (position - 1).let { idx ->
            if (idx >= 0 && idx <= commentTitleResIds.size - 1) {
                commentTitleResIds[idx.toInt()]
            } else {
                commentTitleResIds.last()
            }
        }
        val commentTitle = getString2(commentTitleResId)
        showNotification(context, notificationData, commentTitle, TARGET.COMMENT, remotePath, commentId, position)
    }

    /**
     * 显示点赞通知
     */
    fun showLikeNotification(
        context: Context,
        notificationData: NotificationData,
        remotePath: String,
        commentId: String,
        position: Int
    ) {
        // Only the state is passed on, so showNotification's commentId keeps its empty default for
        // the LIKE intent.
        val likeTitleResId = (position - 1).let { idx ->
            if (idx >= 0 && idx <= likeTitleResIds.size - 1) {
                likeTitleResIds[idx.toInt()]
            } else {
                likeTitleResIds.last()
            }
        }
        val likeTitle = getString2(likeTitleResId)
        showNotification(context, notificationData, likeTitle, TARGET.LIKE, remotePath, state = position)
    }

    /**
     * 显示普通通知
     */
    fun showGenericNotification(
        context: Context,
        notificationData: NotificationData,
        remotePath: String,
        commentId: String,
        position: Int
    ) {
        // One fixed title for every position, but the click still targets COMMENT with commentId
        // and position as the state.
        val title = getString2(R.string.notice_notification_receive_photo_title)
        showNotification(context, notificationData, title, TARGET.COMMENT, remotePath, commentId, position)
    }
}
