/*
 * Paints the widget's background layer into bg_view on top of the views returned by the rest of
 * the chain. It first lets the chain render, then clears the background when none is configured or
 * the file type is 3. Otherwise it pads bg_view for the space orientation and loads a square image
 * of photoSize through Glide, center-cropped and with rounded corners when the radius is not 0. A
 * background of type 1 is a colour string turned into a solid bitmap, and type 2 is a file name
 * under the config's layer path.
 */
package app.widget.render

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.RemoteViews
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ext.loadInto
import locket.live.R
import locket.live.ui.widget.internal.SpaceOrientation
import java.io.File
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class BackgroundRenderer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        // The rest of the chain renders first, so this renderer only adjusts the views it gets
        // back.
        val remoteViews = chain.renderNext(widgetInfo)

        val layoutConfig = widgetInfo.config
        val layers = layoutConfig.layers
        val background = layers?.background

        // A null bitmap leaves bg_view empty in these cases, and no padding or loading is done.
        if (background == null || widgetInfo.widgetViewData.fileType == 3) {
            remoteViews.setImageViewBitmap(R.id.bg_view, null)
            return remoteViews
        }

        val oldSpaceToBox = widgetInfo.spaceSize
        // Padding is the avatar space plus the space size. For example, avatarSpaceSize 8 and
        // spaceSize 12 give 20 on the sides along the orientation and 8 across it. Any other
        // orientation keeps the padding unchanged.
        val spacePadding = widgetInfo.avatarSpaceSize + oldSpaceToBox
        when (widgetInfo.spaceOrientation) {
            SpaceOrientation.HORIZONTAL -> {
                remoteViews.setViewPadding(
                    R.id.bg_view,
                    spacePadding,
                    widgetInfo.avatarSpaceSize,
                    spacePadding,
                    widgetInfo.avatarSpaceSize
                )
            }

            SpaceOrientation.VERTICAL -> {
                remoteViews.setViewPadding(
                    R.id.bg_view,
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

        val width = widgetInfo.photoSize
        val height = width


        val size = RequestOptions().override(width, height)
        // The radius is a percentage of the side: radius 10 with photoSize 300 gives 30 px. A
        // result of 0 drops RoundedCorners and only center-crops.
        val radius = (background.radius / 100F * width).toInt()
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
        when (background.type) {
            1 -> {
                val colorBackground = background.data
                try {
                    // parseColor throws on a string it cannot read, and the catch below only
                    // prints the error, so no image is loaded.
                    val color = Color.parseColor(colorBackground)
                    val url = ColorDrawable(color).toBitmap(width, height)
                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(url)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .transform(*patternTransform)
                        .apply(size).loadInto(remoteViews, R.id.bg_view, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                // A missing file is skipped without touching bg_view, and any type other than 1 or
                // 2 loads nothing.
                val file = File(layoutConfig.layerPath, background.data)
                if (file.exists()) {
                    Glide.with(context.applicationContext).asBitmap().load(file)
                        .transform(*patternTransform).apply(size)
                        .loadInto(remoteViews, R.id.bg_view, null)
                }
            }
        }

        return remoteViews
    }


}
