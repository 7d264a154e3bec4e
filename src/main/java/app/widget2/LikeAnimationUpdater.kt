/*
 * Plays a like animation on a widget and then refreshes the widget. update posts a
 * WidgetAnimationTask to the main thread, which keeps one animator per widget in the shared
 * animators map. When an animation ends, AnimatorEndListener removes that animator from the map
 * and runs a WidgetRefreshTask.
 */
package app.widget2

import android.animation.Animator
import android.animation.ValueAnimator
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Looper
import android.util.SparseArray
import app.core.AppCoroutineScope
import app.core.runOnMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LikeAnimationUpdater : widget3.WidgetUpdater {

    class AnimatorEndListener(
        val widgetId: Int,
        val context: Context,
        val widgetUpdater: LikeAnimationUpdater
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            // Dropping the entry means the next update for this widget builds a fresh animator.
            animators.remove(widgetId)

            WidgetRefreshTask(widgetId, context).run {
                // Off the main thread the refresh runs in place, otherwise it is moved to a background coroutine.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Inside this block run() resolves to the task's own Runnable.run, not the
                    // scope function.
                    run()
                } else {
                    AppCoroutineScope.launch(Dispatchers.IO) { run() }
                }
            }
        }
    }

    companion object {
        /**
         * Keyed by widget id and shared across instances, so a widget holds at most one stored
         * animator at a time.
         */
        val animators = SparseArray<ValueAnimator>()
    }

    override fun update(context: Context, manager: AppWidgetManager, widgetId: Int) {
        runOnMainThread(WidgetAnimationTask(widgetId, manager, context, this))
    }
}
