/*
 * Builds the RemoteViews for the three-slot mix widgets from a Top3ViewData. buildRemoteViews
 * reads the widget size from the AppWidgetManager options, picks a layout, and lets a
 * WidgetPaddingStrategy fit the main image and the three titles to that size. It then fills either
 * one invite image that opens SplashActivity, or three slots bound through MixWidgetViews, each
 * with its own click PendingIntents. buildSimpleRemoteViews only sets the three titles.
 */
package app.widget.update

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import app.core.PendingIntentFlags
import app.widget.update.MixWidgetViews.bindAvatar
import app.widget.update.MixWidgetViews.bindNameText
import app.widget.update.MixWidgetViews.bindVisibility
import app.widget.update.MixWidgetViews.containerViewIds
import app.widget.update.MixWidgetViews.visibilityViewIds
import app.widget.util.WidgetPrefs
import app.widget2.PhotoPartialUpdater
import app.widget2.WidgetPendingIntents
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File
import kotlinx.coroutines.runBlocking
import locket.live.R
import locket.live.ui.SplashActivity
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.PhotoWidget
import locket.live.ui.widget.internal.data.Top3ViewData
import locket.live.ui.widget.internal.data.WidgetViewData
import util.DimenUtils
import widget3.WidgetFactory.Companion.requestCodeCounter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import ext.loadInto

object MixWidgetUpdater {
    /**
     * Widget size in pixels, converted from the dp values in the widget options; either side is 0
     * when the options hold no size.
     */
    data class WidgetMeasureSize(val width: Int, val height: Int)

    /**
     * width: dp
     * height: dp
     */
    data class DefaultPhoto(
        @DrawableRes val res: Int,
        val width: Int,
        val height: Int,
        val topPadding: Int,
        val bottomPadding: Int
    ) {
        /**
         * Shorthand with no top padding, e.g. DefaultPhoto(res, 80, 90, 4) gives topPadding 0 and
         * bottomPadding 4.
         */
        constructor(
            @DrawableRes res: Int,
            width: Int,
            height: Int,
            bottomPadding: Int
        ) : this(res, width, height, 0, bottomPadding)
    }

    private object WidgetSizeResolver {
        /**
         * Portrait reads the minimum width and maximum height, landscape the maximum width and
         * minimum height, and both are converted from dp to pixels.
         */
        @SuppressLint("NewApi")
        fun getMeasureSize(appWidgetId: Int, context: Context): WidgetMeasureSize {
            val appWidgetManager = AppWidgetManager.getInstance(context)

            val currentOrientation = context.resources.configuration.orientation
            val isPortrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT

            // With no options bundle an empty one is used, so every getInt returns 0 and the
            // caller sees an unmeasured 0 x 0 size.
            val options: Bundle = appWidgetManager.getAppWidgetOptions(appWidgetId) ?: Bundle()
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
            val width = if (isPortrait) minWidth else maxWidth
            val height = if (isPortrait) maxHeight else minHeight

            return WidgetMeasureSize(
                DimenUtils.dpToPx(width),
                DimenUtils.dpToPx(height)
            )
        }
    }

    fun interface WidgetPaddingStrategy {
        fun applyPadding(views: RemoteViews, size: WidgetMeasureSize)
    }

    class PortraitPaddingStrategy : WidgetPaddingStrategy {
        // Scales a 250-wide layout with 20 side padding, 10 spacing and three 77:90 cells
        override fun applyPadding(views: RemoteViews, size: WidgetMeasureSize) {
            val fixedWidth = 250f
            // Reference units scale with the widget width, e.g. a 500 px wide widget gives density
            // 2, side padding 40 and spacing 20.
            val density = size.width / fixedWidth

            val paddingLeft = 20f * density

            val vSpacing = 10f * density

            val cellWidth = 77f
            val cellHeight = 90f
            // Cell height keeps the 77:90 ratio across the width minus side padding; for 500 x 400
            // px this is 460 / 3 * 90 / 77 ≈ 179.2.
            val actualCellHeight = (size.width - paddingLeft) / 3f * cellHeight / cellWidth
            // Half of the height left over becomes the main image's top and bottom padding,
            // rounded by +0.5: (400 - 179.2 - 20) / 2 + 0.5 ≈ 100.9, so 100.
            val mainImageHeight = (size.height - actualCellHeight - vSpacing) / 2f + 0.5f

            var paddingTop2 = mainImageHeight.toInt()
            var paddingLeft2 = 0

            if (mainImageHeight < 0) {
                // Height is the limit, so pad horizontally instead
                paddingTop2 = 0
                // Cells are sized from the height and the spare width is split left and right; 500
                // x 150 gives (500 - 130 * 77 / 90 * 3 - 40) / 2 + 0.5 ≈ 63.7, so 63.
                paddingLeft2 = ((size.width - (size.height - vSpacing) * cellWidth / cellHeight * 3 - paddingLeft) / 2f + 0.5f).toInt()
            }

            views.setViewPadding(R.id.mainImage, paddingLeft2, paddingTop2, paddingLeft2, paddingTop2)

            val miniSize = 6f

            // Title padding is 6 at the sides and 5 below in reference units, e.g. 12 and 10 px at
            // density 2.
            val paddingLeft1 = (miniSize * density + 0.5f).toInt()
            val paddingTop1 = (5 * density + 0.5f).toInt()

            views.setViewPadding(R.id.textView1, paddingLeft1, 0, paddingLeft1, paddingTop1)
            views.setViewPadding(R.id.textView2, paddingLeft1, 0, paddingLeft1, paddingTop1)
            views.setViewPadding(R.id.textView3, paddingLeft1, 0, paddingLeft1, paddingTop1)
        }
    }

    class LandscapePaddingStrategy : WidgetPaddingStrategy {
        // Scales a layout with 10 side padding, 15 top padding, 5 spacing,
        // a 240:123 main image and two 118:112 cells below it
        override fun applyPadding(views: RemoteViews, size: WidgetMeasureSize) {
            // Scale comes from the shorter side against 250, so a 600 x 500 px widget has density
            // 2, side padding 20, spacing 10 and top padding 30.
            val orientation = minOf(size.width, size.height)
            val density = orientation / 250f

            val width = size.width.toFloat()
            val paddingLeft = 10 * density
            val spacing = 5 * density
            val paddingTop = 15 * density
            val fixedWidth = 123f
            val fixedHeight = 240f
            val cellWidth = (width - paddingLeft - spacing) / 2f

            // Height the layout needs: main image at 123:240 of the inner width, top padding, and
            // a 112:118 lower cell; 600 x 500 gives about 297.3 + 30 + 270.5 = 597.8.
            val containerHeight = (width - paddingLeft) * fixedWidth / fixedHeight + paddingTop + cellWidth * 112f / 118
            // toInt truncates toward zero, so a shortfall of under 3 px still gives 0 and keeps
            // the vertical case; here (500 - 597.8) / 2 + 0.5 gives -48.
            var paddingTop2 = ((size.height - containerHeight) / 2f + 0.5f).toInt()
            var paddingLeft2 = 0

            if (paddingTop2 < 0) {
                // Too short, so the width is padded instead: (600 - 470 * 123 / 235 * 240 / 123 -
                // 20) / 2 + 0.5 = (600 - 480 - 20) / 2 + 0.5, so 50.
                paddingLeft2 = ((width - (size.height - paddingTop) * fixedWidth / 235f * fixedHeight / fixedWidth - paddingLeft) / 2f + 0.5f).toInt()
                paddingTop2 = 0
            }

            views.setViewPadding(R.id.mainImage, paddingLeft2, paddingTop2, paddingLeft2, paddingTop2)

            val miniSize = 6f
            var miniPaddingLeft = (density * miniSize + 0.5f).toInt()
            val miniPaddingTop = (spacing + 0.5f).toInt()

            views.setViewPadding(R.id.textView1, miniPaddingLeft, 0, miniPaddingLeft, miniPaddingTop)
            views.setViewPadding(R.id.textView2, miniPaddingLeft, 0, miniPaddingLeft, miniPaddingTop)
            views.setViewPadding(R.id.textView3, miniPaddingLeft, 0, miniPaddingLeft, miniPaddingTop)
        }
    }

    fun buildRemoteViews(
        context: Context,
        landLayoutRes: Int,
        portLayoutRes: Int,
        defaultPhotos: Array<DefaultPhoto>,
        viewDataList: Top3ViewData,
        appWidgetId: Int,
        providerClass: Class<out AppWidgetProvider?>
    ): RemoteViews {
        val measureSize = WidgetSizeResolver.getMeasureSize(appWidgetId, context)

        // No measured size yet
        val firstInitialized = measureSize.width == 0 || measureSize.height == 0
        // An unmeasured widget gets the portrait layout and no padding; any measured size gets the
        // landscape layout.
        val initialLayoutRes = if (firstInitialized) portLayoutRes else landLayoutRes
        val views = RemoteViews(context.packageName, initialLayoutRes)

        if (!firstInitialized) {
            // The strategy goes by provider, not orientation: MixWidget42 uses the portrait one,
            // MixWidget44 the landscape one, and any other provider none.
            val paddingStrategy = if (providerClass == MixWidget42::class.java) {
                PortraitPaddingStrategy()
            } else if (providerClass == MixWidget44::class.java) {
                LandscapePaddingStrategy()
            } else {
                null
            }
            paddingStrategy?.applyPadding(views, measureSize)
        }

        val hasInvite = viewDataList.hasInvite

        if (hasInvite) {
            // Invite mode uses only the first entry; an empty list falls back to a blank
            // WidgetViewData with -1 ids and empty strings.
            val inAppInviteViewData = viewDataList.viewDataList.firstOrNull() ?: WidgetViewData(-1, -1, "", "", false)
            views.setViewVisibility(R.id.askSetHeader, View.GONE)
            views.setViewVisibility(R.id.askWidget, View.GONE)
            views.setViewVisibility(R.id.imageInWidgetInvite, View.VISIBLE)

            // The invite image is decoded at 200 x 80 dp for MixWidget42 and 200 x 200 dp
            // otherwise, then centre-cropped with 8 dp corners.
            val targetSize = if (providerClass == MixWidget42::class.java) {
                Size(DimenUtils.dpToPx(200), DimenUtils.dpToPx(80))
            } else {
                Size(DimenUtils.dpToPx(200), DimenUtils.dpToPx(200))
            }
            val requestOptions: RequestOptions = RequestOptions()
                .override(targetSize.width, targetSize.height)
                .error(R.drawable.bg_in_app_invite_widget)
                .transform(CenterCrop(), RoundedCorners(DimenUtils.dpToPx(8)))

            val picturePath = inAppInviteViewData.resolveRemotePath(providerClass)
            // A path naming an existing file loads with only an error drawable; otherwise the
            // invite background is the placeholder, and an empty path loads that drawable itself.
            if (picturePath.isNotEmpty() && File(picturePath).isFile) {
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .error(R.drawable.bg_in_app_invite_widget)
                    .load(picturePath.ifEmpty { R.drawable.bg_in_app_invite_widget })
                    .apply(requestOptions)
                    .loadInto(views, R.id.imageInWidgetInvite, null)
            } else {
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .placeholder(R.drawable.bg_in_app_invite_widget)
                    .load(picturePath.ifEmpty { R.drawable.bg_in_app_invite_widget })
                    .apply(requestOptions)
                    .loadInto(views, R.id.imageInWidgetInvite, null)
            }

            val configuration = WidgetPrefs.loadWidgetConfig(appWidgetId)

            // Every listed provider maps to an empty name; only unlisted providers send "unknown"
            // as the size.
            val widgetName = when {
                providerClass == PhotoWidget::class.java -> {
                    "";
                }
                providerClass == MiddlePhotoWidget::class.java -> {
                    "";
                }

                providerClass == BigPhotoWidget::class.java -> {
                    "";
                }
                providerClass == MixWidget42::class.java -> {
                    ""
                }
                providerClass == MixWidget44::class.java -> {
                    ""
                }
                else -> "unknown";
            }

            val intent = SplashActivity.IntentFactory.widgetIntent(
                context = context,
                widgetId = appWidgetId.toString(),
                size = widgetName,
                state = "askshare",
                themeId = configuration.layerId
            )

            // Each call takes a new request code from the shared counter, so this PendingIntent is
            // not matched with an earlier one built for an equal intent.
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCodeCounter.getAndIncrement(),
                intent,
                PendingIntentFlags.PENDING_FLAGS_BASE
            )

            views.setOnClickPendingIntent(R.id.imageInWidgetInvite, pendingIntent)
        } else {
            views.setViewVisibility(R.id.askSetHeader, View.VISIBLE)
            views.setViewVisibility(R.id.askWidget, View.VISIBLE)
            views.setViewVisibility(R.id.imageInWidgetInvite, View.GONE)
            for (i in 0..2) {
                // Slots 0 to 2 are bound in order, and each index selects the same entry in the
                // MixWidgetViews id arrays and in defaultPhotos; a null entry becomes a blank
                // placeholder.
                val viewData = viewDataList.viewDataList[i] ?: WidgetViewData(-1, -1, "", "", false)
                bindAvatar(context, views, i, defaultPhotos, providerClass, viewData)
                bindNameText(views, i, viewData)
                // The marker for slot i shows only when the entry is type 2 and its path for this
                // provider is non-empty.
                bindVisibility(views, i, viewData.resolveRemotePath(providerClass).isNotEmpty(), viewData.fileType)

                // photoWidget
                val pendingIntent = runBlocking {
                    // runBlocking holds the calling thread until the slot's default PendingIntent
                    // is ready.
                    PhotoPartialUpdater.getDefaultPendingIntent(
                        appWidgetId, context, providerClass, viewData
                    )
                }
                views.setOnClickPendingIntent(
                    containerViewIds[i],
                    pendingIntent
                )

                // Type 2 entries get a second click target on their marker view, built from the
                // raw remotePath, the string stored under "video_<remotePath>" (or empty) and the
                // slot index.
                if (viewData.fileType == 2) {
                    val memoryId = viewData.remotePath
                    val overlayKey = "video_${memoryId}"
                    val overlayStored = WidgetPrefs.prefs.getString(overlayKey, null) ?: ""

                    val intent: PendingIntent = WidgetPendingIntents.getPendingIntent(
                        context,
                        appWidgetId,
                        providerClass,
                        memoryId,
                        overlayStored,
                        i
                    )

                    views.setOnClickPendingIntent(visibilityViewIds[i], intent)
                }
            }
        }

        return views
    }

    fun buildSimpleRemoteViews(
        context: Context,
        landLayoutRes: Int,
        portLayoutRes: Int,
        viewDataList: Top3ViewData,
        appWidgetId: Int
    ): RemoteViews {
        val measureSize = WidgetSizeResolver.getMeasureSize(appWidgetId, context)
        // Same layout rule as buildRemoteViews, but no padding, images or click intents are set;
        // getOrNull below lets lists shorter than three bind blank entries.
        val result = if (measureSize.width == 0 || measureSize.height == 0) portLayoutRes else landLayoutRes
        val views = RemoteViews(context.packageName, result)
        for (i in 0..2) {
            val viewData = viewDataList.viewDataList.getOrNull(i)?: WidgetViewData(-1, -1, "", "", false)
            bindNameText(views, i, viewData)
        }

        return views
    }

}
