/*
 * Binds the parts of one widget slot into a RemoteViews: avatar image, title text and marker view.
 * The slot index picks the matching id from parallel arrays, so each array is ordered slot 0 to 2.
 */
package app.widget.update

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.core.UserPropertyTracker
import app.core.getString2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import locket.live.R
import app.widget.update.MixWidgetUpdater.DefaultPhoto
import locket.live.ui.widget.internal.data.WidgetViewData
import util.DimenUtils
import ext.loadInto

internal object MixWidgetViews {
    /**
     * Pixels per dp, used as a multiplier to turn DefaultPhoto sizes into a pixel decode size.
     */
    val oneDp = DimenUtils.dpToPx(1)

    val containerViewIds = arrayOf(
        R.id.root1,
        R.id.root2,
        R.id.root3,
    )

    // Images are loaded into these views
    val paddingViewIds = arrayOf(
        R.id.image1,
        R.id.image2,
        R.id.image3,
    )

    val visibilityViewIds = arrayOf(
        R.id.visibilityView1,
        R.id.visibilityView2,
        R.id.visibilityView3,
    )

    val titleViewIds = arrayOf(
        R.id.textView1,
        R.id.textView2,
        R.id.textView3,
    )

    fun bindNameText(views: RemoteViews, index: Int, viewData: WidgetViewData) {
        // Titles show only with more than one connected friend, using the friend's full name or
        // the gallery title; otherwise the title is blanked.
        if (UserPropertyTracker.connectedFriends > 1) {
            views.setTextViewText(
                titleViewIds[index],
                viewData.getFriendAvatarInfo()?.getFullName() ?: getString2(R.string.gallery_name_title)
            )
        } else {
            views.setTextViewText(titleViewIds[index], "")
        }
    }

    fun bindVisibility(views: RemoteViews, index: Int, exit: Boolean, fileType: Int) {
        // exit tells whether the slot has a path; the marker shows only for type 2 with a path and
        // is hidden in every other case.
        if (fileType == 2 && exit) {
            views.setViewVisibility(visibilityViewIds[index], View.VISIBLE)
        } else {
            views.setViewVisibility(visibilityViewIds[index], View.GONE)
        }
    }

    fun bindAvatar(
        context: Context,
        views: RemoteViews,
        index: Int,
        defaultPhotos: Array<DefaultPhoto>,
        providerClass: Class<out AppWidgetProvider?>,
        viewData: WidgetViewData,
    ) {
        // defaultPhotos needs an entry for each bound index; that entry gives the fallback image
        // and the decode size in dp.
        val defaultPhoto = defaultPhotos[index]
        val requestOptions = RequestOptions()
            .override(defaultPhoto.width * oneDp, defaultPhoto.height * oneDp)
            .error(defaultPhoto.res)

        val photoPath = viewData.resolveRemotePath(providerClass)

        // Clearing the container first keeps repeated updates from stacking child views.
        views.removeAllViews(containerViewIds[index])

        val isNormal = viewData.fileType == 3
        val layoutNamePrefix = if (isNormal) {
            "widget_imageview_normal"
        } else {
            "widget_imageview_crop"
        }
        // The layout is found by name at runtime, e.g. type 3 at index 1 uses
        // widget_imageview_normal1 and other types use widget_imageview_crop1.
        val layoutName = layoutNamePrefix + index
        val layoutId = context.resources.getIdentifier(
            layoutName, "layout", context.packageName
        )
        val childView = RemoteViews(context.packageName, layoutId)
        // Only type 3 uses the DefaultPhoto top and bottom padding; crop layouts get none.
        val topPadding = if (isNormal) {
            DimenUtils.dpToPx(defaultPhoto.topPadding)
        } else {
            0
        }
        val bottomPadding = if (isNormal) {
            DimenUtils.dpToPx(defaultPhoto.bottomPadding)
        } else {
            0
        }
        childView.setViewPadding(
            paddingViewIds[index], 0, topPadding, 0, bottomPadding
        )
        views.addView(containerViewIds[index], childView)

        Glide.with(context.applicationContext)
            .asBitmap()
            .load(photoPath.ifEmpty { defaultPhoto.res })
            .apply(requestOptions)
            .loadInto(views, paddingViewIds[index], null)
    }
}
