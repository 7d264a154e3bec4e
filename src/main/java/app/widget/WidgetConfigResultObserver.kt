/*
 * Observer that, on a SuccessResult, returns RESULT_OK with the activity's widget id and finishes
 * the config activity, the same result the finish observer sets.
 */
package app.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent

import androidx.lifecycle.Observer

import locket.live.ui.widget.WidgetSkinConfigActivity
import widget.store.observers.SuccessResult

class WidgetConfigResultObserver(@JvmField val activity: WidgetSkinConfigActivity) :
        Observer<Any> {
    override fun onChanged(result: Any) {
        // A value that is not a SuccessResult makes the cast throw before any result is set.
        val successResult = result as SuccessResult
        val resultIntent = Intent()
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
