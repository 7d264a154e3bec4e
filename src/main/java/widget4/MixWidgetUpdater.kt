/*
 * Drives one slot, given by position, of a mix home-screen widget through FrameCallback's
 * lifecycle, using sequence as the app widget id. The layout ids and default-photo sizes depend on
 * whether the provider is MixWidget42 or another class. onStart binds the slot's avatar and
 * visibility from stored view data. onFrame loads each non-null frame through Glide into a
 * BitmapWidgetTarget for that slot. onStop picks the layout again from the widget's minimum width
 * and hides the slot's visibility view. cachedLayoutId is the state they share: it is set at
 * construction, changed only in onStop, and read by onFrame and onStart.
 */
package widget4

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.widget.update.MixWidgetViews
import app.widget.update.MixWidgetUpdater.DefaultPhoto
import app.widget.util.WidgetPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import frames.FrameCallback
import locket.live.LocketApplication
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.internal.data.WidgetViewData
import locket.live.ui.widget.internal.updater.impl.mix.Mix42WidgetUpdater
import locket.live.ui.widget.internal.updater.impl.mix.Mix44WidgetUpdater
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import widget3.BitmapWidgetTarget

internal class MixWidgetUpdater(
    appWidgetId: Int,
    private val position: Int,
    private val providerClass: Class<out AppWidgetProvider>,
) : FrameCallback(appWidgetId) {
    private val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(LocketApplication.appContext)
    // layout resource ids
    private var cachedLayoutId: Int = if (providerClass == MixWidget42::class.java) 2131558796 else 2131558799
    /**
     * Indexed by position, as are MixWidgetViews' view id arrays, so position must lie within each
     * of them.
     */
    private val defaultPhotos: Array<DefaultPhoto> = if (providerClass == MixWidget42::class.java) Mix42WidgetUpdater.slots else Mix44WidgetUpdater.slots
    override fun onFrame(frame: Bitmap?) {
        // A null frame is skipped and changes nothing on the widget.
        if (frame == null) return
        val layoutId = cachedLayoutId
        val defaultPhoto = defaultPhotos[position]
        // Using the application context ties the request to the app lifecycle, not a screen's. The
        // frame is center-cropped to the slot size times oneDp; a 60×60 slot at oneDp 3 gives
        // 180×180 px. On failure the slot's default drawable is shown.
        Glide.with(LocketApplication.appContext.applicationContext)
            .asBitmap()
            .load(frame)
            .apply(RequestOptions().transform(CenterCrop()))
            .apply(
                RequestOptions()
                    .override(defaultPhoto.width * MixWidgetViews.oneDp, defaultPhoto.height * MixWidgetViews.oneDp)
                    .error(defaultPhoto.res)
            )
            .into(
                BitmapWidgetTarget(
                    LocketApplication.appContext,
                    MixWidgetViews.paddingViewIds[position],
                    layoutId,
                    sequence,
                ),
            )

    }

    override fun onStart() {
        val widgetContext = LocketApplication.appContext
        val layoutId = cachedLayoutId
        val providerCls = providerClass
        val widgetId = sequence
        // A missing entry for this slot falls back to placeholder data with -1 ids and empty
        // strings.
        val viewData = WidgetPrefs.loadTop3ViewData(widgetId).viewDataList[position] ?: WidgetViewData(-1, -1, "", "", false)
        val remoteViews = RemoteViews(widgetContext.packageName, layoutId)
        MixWidgetViews.bindAvatar(widgetContext, remoteViews, position, defaultPhotos, providerCls, viewData)
        // The slot's visibility depends on whether resolveRemotePath returns any element for this
        // provider.
        MixWidgetViews.bindVisibility(remoteViews, position, viewData.resolveRemotePath(providerCls).any(), viewData.fileType)
        // A partial update keeps the views of the other slots.
        AppWidgetManager.getInstance(widgetContext).partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    override fun onStop() {
        // A missing options bundle, or a minimum width of 0, counts as min size.
        val isMinSize = (appWidgetManager.getAppWidgetOptions(sequence) ?: Bundle()).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0) == 0
        // At min size the provider's alternative layout is used; otherwise its normal layout is
        // used.
        cachedLayoutId = if (isMinSize) {
            if (providerClass == MixWidget42::class.java) 2131558798 else 2131558801
        } else {
            if (providerClass == MixWidget42::class.java) 2131558796 else 2131558799
        }
        // A fresh RemoteViews on the chosen layout applies only one change: hiding this slot's
        // visibility view.
        appWidgetManager.partiallyUpdateAppWidget(sequence, RemoteViews(LocketApplication.appContext.packageName, this.cachedLayoutId).apply {
            setViewVisibility(MixWidgetViews.visibilityViewIds[position], View.GONE)
        })
    }

    /**
     * Nothing happens when the frames finish.
     */
    override fun onFinish() {
    }


}
