/*
 * Draws the frame overlay into widget_overlay over the views returned by the rest of the chain.
 * When no frame is configured, or the file type is 3, the overlay bitmap is cleared and nothing
 * else changes. Otherwise the overlay is padded for the space orientation. When the frame file
 * exists under the config's layer path, Glide then loads it as a photoSize square, center-cropped,
 * with corners scaled from the frame's radius.
 */
package app.widget.render

import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ext.loadInto
import locket.live.R
import locket.live.ui.widget.internal.SpaceOrientation
import java.io.File
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class FrameRenderer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        val remoteViews = chain.renderNext(widgetInfo)
        val layoutConfig = widgetInfo.config
        val layers = layoutConfig.layers
        val frame = layers?.frame
        if (frame == null || widgetInfo.widgetViewData.fileType == 3) {
            remoteViews.setImageViewBitmap(R.id.widget_overlay, null)
            return remoteViews
        }
        val oldSpaceToBox = widgetInfo.spaceSize
        // For example, avatarSpaceSize 6 and spaceSize 10 give padding 16 on the sides along the
        // orientation and 6 across it. Other orientations keep the current padding.
        val spacePadding = widgetInfo.avatarSpaceSize + oldSpaceToBox
        when (widgetInfo.spaceOrientation) {
            SpaceOrientation.HORIZONTAL -> {
                remoteViews.setViewPadding(
                    R.id.widget_overlay,
                    spacePadding,
                    widgetInfo.avatarSpaceSize,
                    spacePadding,
                    widgetInfo.avatarSpaceSize
                )
            }

            SpaceOrientation.VERTICAL -> {
                remoteViews.setViewPadding(
                    R.id.widget_overlay,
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
        val file = File(layoutConfig.layerPath, frame.data)
        // A missing file leaves the overlay as the chain returned it, with only the padding
        // applied.
        if (file.exists()) {
            val width = widgetInfo.photoSize
            val height = width
            val size = RequestOptions().override(width, height)
            // Radius 20 on a 250 px photo gives 50 px corners, and 0 means crop only.
            val radius = (frame.radius / 100F * width).toInt()
            val patternTransform = if (radius != 0) {
                arrayOf(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
            } else {
                arrayOf(
                    CenterCrop()
                )
            }
            Glide.with(context.applicationContext).asBitmap().load(file)
                .transform(*patternTransform).apply(size)
                .loadInto(remoteViews, R.id.widget_overlay, null)
        }

        return remoteViews
    }

}
