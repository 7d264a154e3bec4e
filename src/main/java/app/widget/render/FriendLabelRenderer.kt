/*
 * Positions and fills the friend-name label in the widget. After the chain renders, the label
 * layout is padded by space orientation. Horizontal layouts with no avatar space use a 16 dp inset
 * instead. bindFriendName then decides from the friend's avatar info and the connected friend
 * count whether the name shows.
 */
package app.widget.render

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.core.UserPropertyTracker
import locket.live.R
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.ui.widget.internal.SpaceOrientation
import util.DimenUtils

class FriendLabelRenderer : LayerRenderer {
    companion object {
        @JvmField
        val innerPadding = DimenUtils.dpToPx(29)

        @JvmStatic
        fun bindFriendName(
            context: Context,
            remoteView: RemoteViews,
            info: FriendAvatarInfo?
        ) {
            var isShow = false
            // The label shows only when at least one name part is present and there is more than
            // one connected friend. The parts are joined with no separator, so Ann and Lee become
            // AnnLee.
            if (info != null && (!info.firstName.isNullOrEmpty() || !info.lastName.isNullOrEmpty())) {
                if (UserPropertyTracker.connectedFriends > 1) {
                    isShow = true
                    remoteView.setTextViewText(
                        R.id.tv_name,
                        "${info.firstName.orEmpty()}${info.lastName.orEmpty()}"
                    )
                }
            }
            // INVISIBLE rather than GONE, so a hidden label still keeps its space.
            remoteView.setViewVisibility(
                R.id.avatar_name_layout,
                if (isShow) View.VISIBLE else View.INVISIBLE
            )
        }

    }

    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        val remoteViews = chain.renderNext(widgetInfo)
        val avatarSpaceSize = widgetInfo.avatarSpaceSize
        val oldSpaceToBox = widgetInfo.spaceSize
        var avatarSpace = avatarSpaceSize
        // Only horizontal layouts get this fallback, and a vertical layout with zero avatar space
        // keeps 0.
        if (avatarSpaceSize == 0 && widgetInfo.spaceOrientation == SpaceOrientation.HORIZONTAL) {
            avatarSpace = DimenUtils.dpToPx(16)
        }
        val spacePadding = avatarSpace + oldSpaceToBox

        when (widgetInfo.spaceOrientation) {
            SpaceOrientation.HORIZONTAL -> {
                remoteViews.setViewPadding(
                    R.id.avatar_name_layout,
                    spacePadding,
                    0,
                    spacePadding,
                    0
                )
            }

            SpaceOrientation.VERTICAL -> {
                // With avatarSpace 10 and spaceSize 40, the top is 50 and the bottom is 50 minus
                // innerPadding.
                remoteViews.setViewPadding(
                    R.id.avatar_name_layout,
                    avatarSpace,
                    spacePadding,
                    avatarSpace,
                    spacePadding - innerPadding,
                )
            }

            else -> {
                // nothing
            }
        }

        bindFriendName(context, remoteViews, widgetInfo.widgetViewData.getFriendAvatarInfo())
        return remoteViews
    }
}
