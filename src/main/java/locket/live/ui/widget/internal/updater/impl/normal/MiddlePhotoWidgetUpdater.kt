/*
 * Produces MiddlePhotoWidget views from the first view-data item stored for a widget id. Action
 * strings pick shared partial updaters in createUpdater. loadWidgetData redraws whole widgets by
 * turning createRenderer's WidgetInfo into RemoteViews.
 */
package locket.live.ui.widget.internal.updater.impl.normal

import widget3.WidgetFactory.WidgetIntents.createRemoteViews
import android.appwidget.AppWidgetManager
import android.content.Context
import app.core.ShareHelper
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.internal.WidgetInfo
import locket.live.ui.widget.internal.WidgetUtils
import locket.live.ui.widget.internal.data.WidgetViewData
import app.widget.util.WidgetPrefs
import app.widget2.PhotoPartialUpdater
import app.widget2.LikeAnimationUpdater
import app.widget2.WidgetRefresher
import widget3.WidgetFactory
import widget3.WidgetUpdater

class MiddlePhotoWidgetUpdater : WidgetFactory() {
    override fun createUpdater(action: String): WidgetUpdater {
        // No fallback branch exists: an unrecognised action fails through error(action) with an
        // IllegalStateException, so callers must send one of the four listed strings.
        return when (action) {
            "PARTIAL_SKIN_ACTION" -> WidgetRefresher()
            "PARTIAL_AVATAR_ACTION" -> ShareHelper()
            "PARTIAL_PHOTO_ACTION" -> PhotoPartialUpdater()
            "PLAY_LIKE_ANIM" -> LikeAnimationUpdater()
            else -> error(action)
        }
    }

    override fun createRenderer(context: Context, mgr: AppWidgetManager, id: Int): WidgetInfo {
        val pref = WidgetPrefs
        // Data is read fresh on each call, keyed by the widget id.
        val data = pref.loadTop3ViewData(id)
        // If firstOrNull yields null, a placeholder with -1 ids, empty strings and false is used, so
        // buildWidgetInfo always receives a value.
        var info = data.viewDataList.firstOrNull()
            ?: WidgetViewData(
                -1, -1, "", "",
                false
            )

        return WidgetUtils.buildWidgetInfo(context, mgr, id, MiddlePhotoWidget::class.java, info)
    }

    override fun loadWidgetData(context: Context, ids: IntArray) {
        val mgr = AppWidgetManager.getInstance(context)
        ids.forEach {
            // Each id gets its own renderer pass, and updateAppWidget replaces the whole view
            // tree; an empty ids array leaves every widget untouched.
            val rv = createRemoteViews(context, createRenderer(context, mgr, it))
            mgr.updateAppWidget(it, rv)
        }
    }
}
