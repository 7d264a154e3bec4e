/*
 * Builds the like indicator inside frm_ic_like after the rest of the chain renders. The container
 * is padded by space orientation, emptied, and given the bottom count layout. A liked item also
 * gets the like layout, whose icon and padding scale with widgetSize and whose padding differs
 * when the file type is 3.
 */
package app.widget.render

import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import ext.loadInto
import locket.live.R
import locket.live.ui.widget.internal.SpaceOrientation

class LikeCountRenderer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        val remoteViews = chain.renderNext(widgetInfo)


        val oldSpaceToBox = widgetInfo.spaceSize
        // Padding follows the same avatar-plus-space rule as the background and frame layers.
        val spacePadding = widgetInfo.avatarSpaceSize + oldSpaceToBox

        when (widgetInfo.spaceOrientation) {
            SpaceOrientation.HORIZONTAL -> {
                remoteViews.setViewPadding(
                    R.id.frm_ic_like,
                    spacePadding,
                    widgetInfo.avatarSpaceSize,
                    spacePadding,
                    widgetInfo.avatarSpaceSize
                )
            }

            SpaceOrientation.VERTICAL -> {
                remoteViews.setViewPadding(
                    R.id.frm_ic_like,
                    widgetInfo.avatarSpaceSize,
                    spacePadding,
                    widgetInfo.avatarSpaceSize,
                    spacePadding
                )
            }

            else -> {
                // nothing
            }
        }



        // Emptying the container first means it holds only the children added below, whatever it
        // held when it came back from the chain.
        remoteViews.removeAllViews(R.id.frm_ic_like)
        val emotionLayout =
            RemoteViews(context.packageName, R.layout.widget_like_count_bottom_layout)
        remoteViews.addView(R.id.frm_ic_like, emotionLayout)

        val widgetViewData = widgetInfo.widgetViewData
        if (widgetViewData.isLiked) {
            val likeLayout = RemoteViews(context.packageName, R.layout.widget_like_layout)
            remoteViews.addView(R.id.frm_ic_like, likeLayout)

            val widgetSize = widgetInfo.widgetSize
            // With widgetSize 500 the icon is 72 px, and the padding is 52 right and 32 top for
            // file type 3, otherwise 20 and 20.
            val iconSize = (widgetSize * 0.144).toInt()

            val paddingRight = (widgetSize * (if (widgetViewData.fileType == 3) 0.104 else 0.04)).toInt()
            val paddingTop =  (widgetSize * (if (widgetViewData.fileType == 3) 0.064 else 0.04)).toInt()
            likeLayout.setViewPadding(R.id.iv_like, 0, paddingTop, paddingRight,
                0
            )


            // Glide decodes the drawable as an iconSize square before it reaches iv_like_icon.
            val request = Glide.with(context)
                .asBitmap()
                .load(R.drawable.ic_like)
                .override(iconSize, iconSize)

            request.loadInto(likeLayout, R.id.iv_like_icon, null)
        }
        return remoteViews
    }


}
