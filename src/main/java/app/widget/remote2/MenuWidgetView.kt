/*
 * Builds the RemoteViews for the photo widgets (PhotoWidget, MiddlePhotoWidget and BigPhotoWidget
 * layouts, with the middle layout as a fallback). createViews picks the layout, pads the root and
 * footer according to spaceOrientation, and fills the sender-name footer. updateViews takes a
 * RemoteViews from its caller and fills the four widget_menu buttons, each icon scaled to a fifth
 * of widgetSize, attaching a click PendingIntent to each. Both methods read the same widgetInfo
 * held by WidgetUpdater. The expand and like buttons each choose between an active icon with a
 * menu intent and an inactive icon with an update intent.
 */
package app.widget.remote2

import account.AccountStore
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.core.UserPropertyTracker
import app.widget.remote.WidgetUpdater
import app.widget.render.FriendLabelRenderer
import brush.CollectionsUtil
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.PhotoWidget
import locket.live.ui.widget.internal.SpaceOrientation
import locket.live.ui.widget.internal.WidgetInfo
import util.DimenUtils
import widget3.WidgetFactory
import ext.loadInto

@Suppress("DuplicatedCode")
/**
 * [app.widget.remote.WidgetUpdater.createViews]
 *
 * [app.widget.remote.WidgetUpdater.updateViews]
 *
 * Class thực hiện tạo và định dạng view cho widget hình ảnh, ví dụ như avatar widget, photo widget..
 */
class MenuWidgetView(context: Context, widgetInfo: WidgetInfo) :
    WidgetUpdater(context, widgetInfo) {

    override fun createViews(): RemoteViews {
        val widgetInfo = this.widgetInfo
        // Layout is chosen by the provider's class object; any provider other than the three
        // listed gets the middle photo layout.
        val remoteViews = RemoteViews(
            context.packageName, when (widgetInfo.provider) {
                PhotoWidget::class.java -> R.layout.widget_photo
                MiddlePhotoWidget::class.java -> R.layout.widget_middle_photo
                BigPhotoWidget::class.java -> R.layout.widget_big_photo
                else -> R.layout.widget_middle_photo
            }
        )

        // Config padding của root layout.
        when (widgetInfo.spaceOrientation) {
            // Padding order is left, top, right, bottom. The extra spaceSize goes above and below:
            // avatarSpace 8 and spaceSize 12 give 8, 20, 8, 20.
            SpaceOrientation.VERTICAL -> {
                val avatarSpace = widgetInfo.avatarSpaceSize
                val spaceSize = widgetInfo.spaceSize
                remoteViews.setViewPadding(
                    R.id.widget_root_layout,
                    avatarSpace,
                    avatarSpace + spaceSize,
                    avatarSpace,
                    avatarSpace + spaceSize
                )
            }

            // Mirror of the vertical case, with the extra spaceSize added left and right instead:
            // 20, 8, 20, 8 for the same numbers.
            SpaceOrientation.HORIZONTAL -> {
                val avatarSpace = widgetInfo.avatarSpaceSize
                val spaceSize = widgetInfo.spaceSize
                remoteViews.setViewPadding(
                    R.id.widget_root_layout,
                    avatarSpace + spaceSize,
                    avatarSpace,
                    avatarSpace + spaceSize,
                    avatarSpace
                )
            }

            else -> Unit
        }

        // Config padding cho widget_footer.

        val hasSpaceBetweenFriends =
            widgetInfo.avatarSpaceSize == 0 && widgetInfo.spaceOrientation == SpaceOrientation.HORIZONTAL
        // When avatarSpaceSize is 0 and the orientation is horizontal, the footer gets a fixed
        // 16dp converted to pixels. Otherwise it reuses avatarSpaceSize.
        val footerPadding =
            if (hasSpaceBetweenFriends) DimenUtils.dpToPx(16) else widgetInfo.avatarSpaceSize

        when (widgetInfo.spaceOrientation) {
            // The bottom inset is reduced by FriendLabelRenderer.innerPadding. With footerPadding
            // 8, spaceSize 12 and innerPadding 4, the padding is 8, 20, 8, 16.
            SpaceOrientation.VERTICAL -> {
                val spaceSize = widgetInfo.spaceSize
                remoteViews.setViewPadding(
                    R.id.widget_footer, footerPadding,
                    footerPadding + spaceSize,
                    footerPadding, spaceSize + footerPadding - FriendLabelRenderer.innerPadding
                )
            }

            // In horizontal mode, the footer gets no top or bottom padding; only the sides grow by
            // spaceSize.
            SpaceOrientation.HORIZONTAL -> {
                val spaceSize = widgetInfo.spaceSize
                remoteViews.setViewPadding(
                    R.id.widget_footer, footerPadding + spaceSize,
                    0,
                    footerPadding + spaceSize, 0
                )
            }

            else -> Unit
        }

        // Thiết lập tên của người gửi.
        val avatarInfo = widgetInfo.widgetViewData.getFriendAvatarInfo()
        // If getFriendAvatarInfo returns null, both names are null, so hasName is false and the
        // footer is hidden.
        val firstname = avatarInfo?.firstName
        val lastname = avatarInfo?.lastName
        // Kiểm tra xem người gửi có tên ở local hay không.
        val hasName = !firstname.isNullOrEmpty() || !lastname.isNullOrEmpty()
        // Both a non-empty name part and more than one connected friend are required. INVISIBLE
        // keeps the footer's space in the layout, unlike GONE.
        if (hasName && UserPropertyTracker.connectedFriends > 1) {
            remoteViews.setViewVisibility(R.id.widget_footer, View.VISIBLE)
            remoteViews.setTextViewText(R.id.widget_sender_name, "${firstname.orEmpty()}${lastname.orEmpty()}")
        } else {
            remoteViews.setViewVisibility(R.id.widget_footer, View.INVISIBLE)
        }
        return remoteViews
    }

    override fun updateViews(remoteViews: RemoteViews) {
        val widgetInfo = this.widgetInfo
        // Icon side is 20% of widgetSize, truncated toward zero: a widgetSize of 250 gives 50 px,
        // and 0 gives 0.
        val iconSize: Int
        // Kích thước của các button trong widget_menu.
        iconSize = (widgetInfo.widgetSize * 0.2).toInt()
        // Button mở camera.
        val cameraIcon =
            Glide.with(context).asBitmap().load(R.drawable.ic_widget_menu_camera).override(
                iconSize, iconSize
            )
        // The camera and talkie buttons have no condition; they always get their menu intent.
        cameraIcon.loadInto(remoteViews, R.id.widget_menu_camera, null)
        remoteViews.setOnClickPendingIntent(
            R.id.widget_menu_camera_layout,
            WidgetFactory.WidgetIntents.createMenuPendingIntent(
                context, widgetInfo.appWidgetId,
                widgetInfo.provider, "menu_camera"
            )
        )
        // Button talkie.
        val talkieIcon =
            Glide.with(context).asBitmap()
                .load(R.drawable.ic_widget_menu_talkie).override(iconSize, iconSize)
        talkieIcon.loadInto(remoteViews, R.id.widget_menu_talkie, null)
        remoteViews.setOnClickPendingIntent(
            R.id.widget_menu_talkie_layout,
            WidgetFactory.WidgetIntents.createMenuPendingIntent(
                context, widgetInfo.appWidgetId, widgetInfo.provider, "menu_talkie"
            )
        )

        // Button mở kích thước lớn hơn.
        val fileType = widgetInfo.widgetViewData.fileType
        // A fileType of 0 or -1 makes the expand button inactive. Its click then sends the update
        // intent instead of "menu_expand".
        val isRealFileType = fileType != 0 && fileType != -1
        val expandIcon = Glide.with(context).asBitmap()
            .load(
                if (isRealFileType) R.drawable.ic_widget_menu_open_fullscreen else
                    R.drawable.ic_widget_menu_open_fullscreen_inactive
            ).override(iconSize, iconSize)
        expandIcon.loadInto(remoteViews, R.id.widget_menu_expand, null)
        remoteViews.setOnClickPendingIntent(
            R.id.widget_menu_expand_layout, if (isRealFileType)
                WidgetFactory.WidgetIntents.createMenuPendingIntent(
                    context,
                    widgetInfo.appWidgetId,
                    widgetInfo.provider,
                    "menu_expand"
                )
            else
                WidgetFactory.WidgetIntents.createUpdatePendingIntent(context)
        )

        // Button like image
        val likable = runBlocking {
            // runBlocking holds the calling thread until this IO-dispatcher check returns. The
            // sender counts as a friend if it is the current user or is found in
            // FriendsRepository. A like is also refused when photoFrom is 5 or fileType is 0 or
            // -1.
            return@runBlocking withContext(Dispatchers.IO) {
                val isInFriends = (AccountStore.getCurrentUid() == widgetInfo.widgetViewData.senderFirebaseId ||
                        FriendsRepository.getInstance().isInFriendsWithFirebaseId(
                            widgetInfo.widgetViewData.senderFirebaseId
                        ))
                isInFriends && widgetInfo.widgetViewData.photoFrom != 5
                        && widgetInfo.widgetViewData.fileType != 0
                        && widgetInfo.widgetViewData.fileType != -1
            }
        }
        val likeIcon = Glide.with(context).asBitmap()
            .load(if (likable) R.drawable.ic_widget_menu_like else R.drawable.ic_widget_menu_like_inactive)
            .override(iconSize, iconSize)
        likeIcon.loadInto(remoteViews, R.id.widget_menu_like, null)
        // Like follows the same pattern as expand: when likable is false, the click sends the
        // update intent and the icon is the inactive drawable.
        remoteViews.setOnClickPendingIntent(
            R.id.widget_menu_like_layout,
            if (likable)
                WidgetFactory.WidgetIntents.createMenuPendingIntent(
                    context,
                    widgetInfo.appWidgetId,
                    widgetInfo.provider,
                    "menu_like"
                )
            else
                WidgetFactory.WidgetIntents.createUpdatePendingIntent(context)
        )
    }

}
