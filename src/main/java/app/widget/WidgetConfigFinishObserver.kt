/*
 * Observer that, on a ConfigStartEvent, logs and then closes the config activity with RESULT_OK
 * and the widget id, which is the result a widget host needs to keep the new widget.
 */
package app.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent

import androidx.lifecycle.Observer

import kotlin.jvm.internal.AndroidUtils

import locket.live.ui.widget.WidgetSkinConfigActivity

class WidgetConfigFinishObserver(@JvmField val activity: WidgetSkinConfigActivity) : Observer<Any> {
    override fun onChanged(event: Any) {
        // The cast throws ClassCastException for any other event type.
        val configStartEvent = event as WidgetSkinConfigActivity.ConfigStartEvent
        AndroidUtils.logWithLevel(activity, "config observe finish", 4)

        val resultIntent = Intent()
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
