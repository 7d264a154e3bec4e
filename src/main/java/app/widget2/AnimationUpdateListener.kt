/*
 * Shows one frame of the like animation on a home-screen widget per animator tick. Each tick looks
 * up the drawable named like_frame_ plus the current value and partially updates the widget's logo
 * with it.
 */
package app.widget2

import android.animation.ValueAnimator
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.core.ActivityUtils
import locket.live.R

class AnimationUpdateListener(
    val widgetId: Int,
    val manager: AppWidgetManager,
    val context: Context,
    val updater: LikeAnimationUpdater
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an integer animator, such as the 0 to 40 one built in
        // WidgetAnimationTask.
        val value = animation.animatedValue as Int
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_subscription_like)
        remoteViews.setImageViewResource(R.id.ivLogo,
            ActivityUtils.getDrawableId(context, "like_frame_$value"))
        manager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }
}
