/*
 * Draws pendant image overlays on top of the views built by the later layers in the chain. It
 * first takes those views from renderNext, empties appwidget_frame and pads it by orientation.
 * Then, for each pendant whose file exists, it builds a nested RemoteViews tree and pads it by
 * fractions of the widget size. The tree is either a stack of animation wrapper layouts or a plain
 * root. Glide loads the image into the innermost view, and the tree is appended to the frame.
 * Below Android 12 the device ROM is detected once and cached in RomDetector.romInfo, and a match
 * on the first anim-limited name turns the wrappers off.
 */
package app.widget.render

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale
import locket.live.R
import locket.live.ui.widget.internal.SpaceOrientation
import util.RomDetector
import ext.loadInto

class PendantLayer : LayerRenderer {
    @Throws(InterruptedException::class)
    override fun render(context: Context, chain: LayerChain): RemoteViews {
        val widgetInfo = chain.info
        // The rest of the chain renders first, so this layer only adds to and pads what those
        // layers return.
        val views = chain.renderNext(widgetInfo)

        // The frame is emptied before the fileType check, so even the fileType 3 path (which
        // PhotoLayer treats as text) returns a frame with no children.
        views.removeAllViews(R.id.appwidget_frame)
        if (widgetInfo.widgetViewData.fileType == 3) {
            return views
        }

        val config = widgetInfo.config
        // A null layers or pendants list returns the emptied frame, with its padding unchanged.
        val layers = config.layers ?: return views
        val pendants = layers.pendants ?: return views
        // Every side gets avatarSpaceSize, and spaceSize is added only along the orientation's
        // axis. With avatarSpaceSize 10 and spaceSize 6, VERTICAL gives left/right 10 and
        // top/bottom 16. Any other orientation leaves the padding as it is.
        when (widgetInfo.spaceOrientation) {
            SpaceOrientation.VERTICAL -> {
                val size = widgetInfo.avatarSpaceSize + widgetInfo.spaceSize
                views.setViewPadding(
                    R.id.appwidget_frame, widgetInfo.avatarSpaceSize, size, widgetInfo.avatarSpaceSize, size
                )
            }
            SpaceOrientation.HORIZONTAL -> {
                val size = widgetInfo.avatarSpaceSize + widgetInfo.spaceSize
                views.setViewPadding(
                    R.id.appwidget_frame, size, widgetInfo.avatarSpaceSize, size, widgetInfo.avatarSpaceSize
                )
            }
            else -> Unit
        }

        for (pendant in pendants) {
            // pendant.data is a name resolved against config.layerPath, and a pendant whose file
            // is missing is skipped without error.
            val pendantFile = File(config.layerPath, pendant.data)
            if (!pendantFile.exists()) continue

            val originalSize = pendant.width == 1f
            val widgetSize = widgetInfo.widgetSize
            // Only a pendant with both width and height equal to 1f counts as full size. It is
            // then drawn as a photoSize square and uses the gif layout in createRemoteViews.
            // Otherwise both values are fractions of widgetSize: with widgetSize 300, width 0.25
            // and height 0.5 give 75x150, truncated by toInt. Width 1f with height 0.5 still takes
            // this path and gives 300x150.
            val originalWidgetSize = originalSize && pendant.height == 1f
            val imgWidth: Int
            val imgHeight: Int
            if (originalWidgetSize) {
                imgWidth = widgetInfo.photoSize
                imgHeight = widgetInfo.photoSize
            } else {
                imgWidth = (widgetSize * pendant.width).toInt()
                imgHeight = (widgetSize * pendant.height).toInt()
            }
            val anim = pendant.anim
            val location = pendant.location

            // Below Android 12 the layered animation is skipped on the first ROM group
            val isHuaWeiAnim: Boolean
            // ROM detection runs only below Android 12; from S upward the wrappers are always
            // allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val animLimitedNames = RomDetector.ANIM_LIMITED_ROM_NAMES
                val animLimitedName = animLimitedNames[0]
                // The new RomInfo is stored in RomDetector.romInfo before its fields are filled,
                // and the same object is then populated and used. Later pendants and later renders
                // reuse the cached value and skip this detection.
                val romInfo = RomDetector.romInfo ?: run {
                    val newInfo = RomDetector.RomInfo()
                    RomDetector.romInfo = newInfo
                    var manufacturer = "unknown"
                    // Brand and manufacturer are lowercased with the default locale and fall back
                    // to "unknown" when empty or when reading them throws, so matchesRom always
                    // gets non-null strings.
                    val brand = try {
                        val buildBrand = Build.BRAND
                        if (!TextUtils.isEmpty(buildBrand)) {
                            buildBrand.lowercase(Locale.getDefault())
                        } else {
                            "unknown"
                        }
                    } catch (e: Throwable) {
                        "unknown"
                    }
                    try {
                        val buildManufacturer = Build.MANUFACTURER
                        if (!TextUtils.isEmpty(buildManufacturer)) {
                            manufacturer = buildManufacturer.lowercase(Locale.getDefault())
                        }
                    } catch (e: Throwable) {
                    }
                    when {
                        RomDetector.matchesRom(brand, manufacturer, animLimitedNames) -> {
                            newInfo.name = animLimitedNames[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.build.version.incremental")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.EMUI_ROM_NAMES) -> {
                            newInfo.name = RomDetector.EMUI_ROM_NAMES[0]
                            val emuiVersion = RomDetector.getSystemProperty("ro.build.version.emui")
                            // The EMUI property is split on "_" with trailing empty pieces
                            // dropped, and the second piece is taken when there is one.
                            // "EmotionUI_10.1.0" gives "10.1.0", while "abc_" leaves one piece, so
                            // the whole string is kept.
                            val parts = emuiVersion.split("_").dropLastWhile { it.isEmpty() }
                            newInfo.version = if (parts.size > 1) parts[1] else emuiVersion
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.VIVO_ROM_NAMES) -> {
                            newInfo.name = RomDetector.VIVO_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.vivo.os.build.display.id")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.INCREMENTAL_ROM_NAMES) -> {
                            newInfo.name = RomDetector.INCREMENTAL_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.build.version.incremental")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.OPPO_ROM_NAMES) -> {
                            newInfo.name = RomDetector.OPPO_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.build.version.opporom")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.LETV_ROM_NAMES) -> {
                            newInfo.name = RomDetector.LETV_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.letv.release.version")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.UI_VERSION_ROM_NAMES) -> {
                            newInfo.name = RomDetector.UI_VERSION_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.build.uiversion")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.MIFAVOR_ROM_NAMES) -> {
                            newInfo.name = RomDetector.MIFAVOR_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.build.MiFavor_version")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.ROM_VERSION_ROM_NAMES) -> {
                            newInfo.name = RomDetector.ROM_VERSION_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.rom.version")
                        }
                        RomDetector.matchesRom(brand, manufacturer, RomDetector.ROM_ID_ROM_NAMES) -> {
                            newInfo.name = RomDetector.ROM_ID_ROM_NAMES[0]
                            newInfo.version = RomDetector.getSystemProperty("ro.build.rom.id")
                        }
                        else -> {
                            // When no versioned group matches, the name comes from the first
                            // OTHER_ROM_NAMES group that matches, in order, or else the lowercased
                            // manufacturer.
                            newInfo.name = when {
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_1) ->
                                    RomDetector.OTHER_ROM_NAMES_1[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_2) ->
                                    RomDetector.OTHER_ROM_NAMES_2[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_3) ->
                                    RomDetector.OTHER_ROM_NAMES_3[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_4) ->
                                    RomDetector.OTHER_ROM_NAMES_4[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_5) ->
                                    RomDetector.OTHER_ROM_NAMES_5[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_6) ->
                                    RomDetector.OTHER_ROM_NAMES_6[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_7) ->
                                    RomDetector.OTHER_ROM_NAMES_7[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_8) ->
                                    RomDetector.OTHER_ROM_NAMES_8[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_9) ->
                                    RomDetector.OTHER_ROM_NAMES_9[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_10) ->
                                    RomDetector.OTHER_ROM_NAMES_10[0]
                                RomDetector.matchesRom(brand, manufacturer, RomDetector.OTHER_ROM_NAMES_11) ->
                                    RomDetector.OTHER_ROM_NAMES_11[0]
                                else -> manufacturer
                            }
                            newInfo.version = RomDetector.getSystemProperty("")
                        }
                    }
                    newInfo
                }
                // This is true only when the cached name equals the first anim-limited name, which
                // only the first branch above sets.
                isHuaWeiAnim = animLimitedName == romInfo.name
            } else {
                isHuaWeiAnim = false
            }

            val pendantViews: PendantRemoteViews
            // Each anim type yields a wrapper layout from LayoutFactory, nested inside the
            // previous wrapper's pendant_frame, with the image layout innermost. Anim [a, b] gives
            // a > b > image. Only the outermost wrapper has its pendant_frame cleared first.
            if (!isHuaWeiAnim && anim != null && anim.isNotEmpty()) {
                var prevLayout: RemoteViews? = null
                var rootLayout: RemoteViews? = null
                for (type in anim) {
                    val layout = LayerRenderer.LayoutFactory.create(context, type)
                    if (rootLayout == null) {
                        layout.removeAllViews(R.id.pendant_frame)
                        rootLayout = layout
                    }
                    prevLayout?.addView(R.id.pendant_frame, layout)
                    prevLayout = layout
                }

                val imageLayout = createRemoteViews(context, location, originalWidgetSize)
                prevLayout?.addView(R.id.pendant_frame, imageLayout)

                // rootLayout is set on the first pass, and anim is non-empty here, so the
                // assertion holds.
                pendantViews = PendantRemoteViews(rootLayout!!, imageLayout)
            } else {
                // Without animation a plain root holds the image layout in its cleared
                // pendant_frame, giving the same root/image pair shape as the animated path.
                val rootRemoteViews = RemoteViews(context.packageName, R.layout.gadget_view_root)
                val imageViews = createRemoteViews(context, location, originalWidgetSize)
                rootRemoteViews.removeAllViews(R.id.pendant_frame)
                rootRemoteViews.addView(R.id.pendant_frame, imageViews)

                pendantViews = PendantRemoteViews(rootRemoteViews, imageViews)
            }
            // Padding fractions are scaled by widgetSize and truncated. With widgetSize 300 and
            // leftPadding 0.1 the left padding is 30.
            val widthF = widgetSize.toFloat()
            pendantViews.rootRemoteViews.setViewPadding(
                R.id.pendant_frame,
                (widthF * pendant.leftPadding).toInt(),
                (widthF * pendant.topPadding).toInt(),
                (widthF * pendant.rightPadding).toInt(),
                (widthF * pendant.bottomPadding).toInt(),
            )

            // The bitmap is decoded at the computed imgWidth x imgHeight into the innermost view's
            // R.id.pendant. null is passed where PhotoLayer passes its bitmap post-processing
            // lambda.
            Glide
                .with(context)
                .asBitmap()
                .load(pendantFile)
                .override(imgWidth, imgHeight)
                .loadInto(
                    pendantViews.imageRemoteViews,
                    R.id.pendant,
                    null,
                )
            // Pendant roots are appended in list order, so each one follows the pendants before it
            // in appwidget_frame.
            views.addView(R.id.appwidget_frame, pendantViews.rootRemoteViews)
        }

        return views
    }

    companion object {
        @JvmStatic
        fun createRemoteViews(context: Context, type: Int, isSpecial: Boolean): RemoteViews {
            if (isSpecial) {
                return RemoteViews(context.packageName, R.layout.gadget_view_pendant_gif)
            }
            return when (type) {
                1 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_bottom_center)
                2 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_top_start)
                3 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_top_center)
                4 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_top_end)
                5 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_bottom_end)
                6 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_center_start)
                7 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_bottom_start)
                8 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_center_end)
                9 -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_center)
                else -> RemoteViews(context.packageName, R.layout.gadget_view_pendant_top_center)
            }
        }
    }

    /**
     * Pairs the outer tree root, which is padded and added to the frame, with the innermost views
     * that receive the image.
     */
    data class PendantRemoteViews(val rootRemoteViews: RemoteViews, val imageRemoteViews: RemoteViews)
}
