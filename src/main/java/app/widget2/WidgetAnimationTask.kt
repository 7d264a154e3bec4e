/*
 * Starts the like animation for one widget on the main thread. It reuses the widget's animator
 * from LikeAnimationUpdater.animators or creates one, and does nothing while that animator is
 * running. Before starting, it may reset the widget layout. It then swaps in fresh frame and end
 * listeners, so one animation produces one refresh.
 */
package app.widget2

import android.animation.ValueAnimator
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.RemoteViews
import app.widget.util.WidgetPrefs
import locket.live.R
import locket.live.ui.widget.internal.WidgetConfig
import locket.live.ui.widget.internal.data.WidgetViewData

class WidgetAnimationTask(
    val widgetId: Int,
    val appWidgetManager: AppWidgetManager,
    val context: Context,
    val updater: LikeAnimationUpdater
) : Runnable {
    override fun run() {
        var mValueAnimator = LikeAnimationUpdater.animators[widgetId]
        if (mValueAnimator == null) {
            // Counts 0 to 40 linearly over 1230 ms, about 31 ms per value, each naming one
            // like_frame_ drawable.
            mValueAnimator = ValueAnimator.ofInt(0, 40).also {
                it.duration = 1230
                it.interpolator = LinearInterpolator()
                LikeAnimationUpdater.animators.put(widgetId, it)
            }
        }
        // A like that arrives during playback is ignored rather than restarting the animation.
        if (!mValueAnimator.isRunning) {
            val pref = WidgetPrefs
            val widgetConfig = pref.loadWidgetConfig(widgetId)
            // Only a configured layer with at least six pendants, whose first item is not file
            // type 3, gets its layer container cleared by a full update.
            if (widgetConfig.layerId != WidgetConfig.empty.layerId &&
                (widgetConfig.layers?.pendants?.size ?: 0) >= 6
            ) {
                val viewDataList = pref.loadTop3ViewData(widgetId).viewDataList
                if ((viewDataList.getOrNull(0)
                        ?: WidgetViewData(-1, -1, "", "", false)).fileType != 3
                ) {
                    val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_info)
                    remoteViews.removeAllViews(R.id.layer_container)
                    appWidgetManager.updateAppWidget(widgetId, remoteViews)
                }
            }
            // The animator is reused across likes; without clearing, every run would add another
            // listener pair and repeat frame updates and refreshes.
            mValueAnimator.removeAllUpdateListeners()
            mValueAnimator.removeAllListeners()
            mValueAnimator.addUpdateListener(
                AnimationUpdateListener(widgetId, appWidgetManager, context, updater))
            mValueAnimator.addListener(
                LikeAnimationUpdater.AnimatorEndListener(widgetId, context, updater))
            mValueAnimator.start()
        }
    }
}
