/*
 * Draws the main photo on top of the views built by the later layers in the chain. It empties
 * layout_frame and pads it by orientation, adding the photo layer's padding fractions when a photo
 * layer is configured. Around the photo layout it nests one wrapper layout per anim type. Glide
 * then loads the file with centre-crop and rounded corners into the innermost view, and the
 * callback can mask the bitmap with a shape file. For fileType 0 with no file on disk, invite
 * images are rendered as well.
 */
package app.widget.render

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.widget.util.WidgetInviteRenderer
import java.io.File
import locket.live.R
import locket.live.ui.widget.internal.SpaceOrientation
import locket.live.ui.widget.internal.WidgetInfo
import ext.loadInto
import app.core.toFile

class PhotoLayer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        val views = chain.renderNext(widgetInfo)

        // This per-provider icon, or image_gradient when the provider has none, is Glide's error
        // image and the load source when the resolved file is missing.
        val defImgId = WidgetInfo.widgetIcons[widgetInfo.provider] ?: R.drawable.image_gradient

        views.removeAllViews(R.id.layout_frame)
        val fileInfo = widgetInfo.widgetViewData
        val isText = fileInfo.fileType == 3
        // fileType 3 ignores the photo config entirely, so it takes the plain padding, the
        // non-animated layout, the default radius and the unshaped bitmap.
        val photo = if (isText) null else widgetInfo.config.layers?.photo
        val orientation = widgetInfo.spaceOrientation
        val spaceSize = widgetInfo.spaceSize
        if (photo != null) {
            val size = widgetInfo.widgetSize
            val baseSpaceSize = widgetInfo.avatarSpaceSize
            // Widget-relative photo padding is added to the base padding. With size 300,
            // avatarSpaceSize 10, spaceSize 6 and leftPadding 0.05, VERTICAL gives left 10+15=25,
            // and top gets 16 plus 300*topPadding.
            when (orientation) {
                SpaceOrientation.VERTICAL -> views.setViewPadding(
                    R.id.layout_frame,
                    baseSpaceSize + (size * photo.leftPadding).toInt(),
                    baseSpaceSize + spaceSize + (size * photo.topPadding).toInt(),
                    baseSpaceSize + (size * photo.rightPadding).toInt(),
                    baseSpaceSize + spaceSize + (size * photo.bottomPadding).toInt(),
                )
                SpaceOrientation.HORIZONTAL -> views.setViewPadding(
                    R.id.layout_frame,
                    baseSpaceSize + spaceSize + (size * photo.leftPadding).toInt(),
                    baseSpaceSize + (size * photo.topPadding).toInt(),
                    baseSpaceSize + spaceSize + (size * photo.rightPadding).toInt(),
                    baseSpaceSize + (size * photo.bottomPadding).toInt(),
                )
                else -> Unit
            }
        } else {
            // Without photo config the padding is the same as PendantLayer's frame padding for
            // each orientation.
            when (orientation) {
                SpaceOrientation.HORIZONTAL -> views.setViewPadding(
                    R.id.layout_frame,
                    spaceSize + widgetInfo.avatarSpaceSize,
                    widgetInfo.avatarSpaceSize,
                    spaceSize + widgetInfo.avatarSpaceSize,
                    widgetInfo.avatarSpaceSize,
                )
                SpaceOrientation.VERTICAL -> views.setViewPadding(
                    R.id.layout_frame,
                    widgetInfo.avatarSpaceSize,
                    spaceSize + widgetInfo.avatarSpaceSize,
                    widgetInfo.avatarSpaceSize,
                    spaceSize + widgetInfo.avatarSpaceSize,
                )
                else -> Unit
            }
        }

        val layers = photo?.anim
        // A null or empty anim list gives a plain root that wraps the photo layout. Otherwise each
        // anim type nests a LayoutFactory wrapper inside the previous one's pendant_frame, with
        // the photo layout innermost.
        val (rootRemoteViews, imageRemoteViews) = if (layers == null || layers.isEmpty()) {
            val rootRemoteViews = RemoteViews(context.packageName, R.layout.gadget_view_root)
            val imageViews = RemoteViews(context.packageName, R.layout.gadget_view_photo)
            rootRemoteViews.removeAllViews(R.id.pendant_frame)
            rootRemoteViews.addView(R.id.pendant_frame, imageViews)
            PhotoRemoteViews(rootRemoteViews, imageViews)
        } else {
            var prevLayout: RemoteViews? = null
            var rootLayout: RemoteViews? = null
            for (type in layers) {
                val layout = LayerRenderer.LayoutFactory.create(context, type)
                if (rootLayout == null) {
                    rootLayout = layout
                }
                prevLayout?.addView(R.id.pendant_frame, layout)
                prevLayout = layout
            }
            val imageLayout = RemoteViews(context.packageName, R.layout.gadget_view_photo)
            prevLayout?.addView(R.id.pendant_frame, imageLayout)

            // The second component is destructured as imageRemoteViews above, so it is the
            // innermost photo layout that Glide targets.
            PhotoRemoteViews(rootRemoteViews = rootLayout!!, photoRemoteViews = imageLayout)
        }

        val photoSize = widgetInfo.photoSize
        // Radius is a percentage of photoSize and defaults to 8 without a photo layer. photoSize
        // 200 with radius 8 gives 16 px, and a result of 0 leaves out RoundedCorners, so only
        // CenterCrop is applied.
        val radius = ((photo?.radius ?: 8) / 100f * photoSize).toInt()
        val transform: Array<Transformation<Bitmap>> = if (radius != 0) {
            arrayOf(
                CenterCrop(),
                RoundedCorners(radius),
            )
        } else {
            arrayOf(
                CenterCrop()
            )
        }
        val requestOptions =
            RequestOptions()
            .override(photoSize, photoSize)
            .error(defImgId)
            .transform(*transform)
        val iconFile = fileInfo.resolveRemotePath(widgetInfo.provider)
        val file = iconFile.toFile()

        // A fileType 0 entry whose resolved path is not a file renders invite images for the
        // sender, using an empty name when there is no friend info.
        if (fileInfo.fileType == 0 && !file.isFile) {
            val friendInfo = fileInfo.getFriendAvatarInfo()
            WidgetInviteRenderer.renderInviteImages(context, friendInfo?.getFullName() ?: "", fileInfo.senderFirebaseId)
        }

        Glide
            .with(context.applicationContext)
            .asBitmap()
            .load(if (File(iconFile).exists()) iconFile else defImgId)
            .apply(requestOptions)
            .loadInto(
                imageRemoteViews,
                R.id.photo,
                { bitmap ->
                    if (isText) {
                        bitmap
                    } else {
                        widgetInfo.config.layers?.photo?.shape?.let { shape ->
                            val shapeFile = File(widgetInfo.config.layerPath, shape)
                            if (shapeFile.exists()) {
                                ShapeEffectTransformation.applyShape(bitmap, shapeFile.absolutePath)
                            } else {
                                bitmap
                            }
                        } ?: bitmap
                    }
                },
            )
        // The root is appended after the image load has been started, and the views are returned
        // with the photo tree in layout_frame.
        views.addView(R.id.layout_frame, rootRemoteViews)
        return views
    }

    /**
     * Component order matters: the root is added to the frame, and the photo views receive the
     * bitmap.
     */
    data class PhotoRemoteViews(val rootRemoteViews: RemoteViews, val photoRemoteViews: RemoteViews)
}
