/*
 * Reacts to a received broadcast by logging a widget_add event tagged with its source, publishing
 * an AddWidgetResult carrying the widget id on the SharedFlowBus, then writing a log line; a null
 * intent does nothing.
 */
package locket.live.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.core.UserPropertyTracker

import app.widget.AddWidgetResult

import kotlin.jvm.internal.AndroidUtils

import locket.live.utils.SharedFlowBus

class AddWidgetBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            // Without a "form" extra the source is recorded as "other", and without a widget id
            // the value 0 is used.
            val from = intent.getStringExtra("form") ?: "other"
            val widgetId = intent.getIntExtra("appWidgetId", 0)
            UserPropertyTracker.logEvent("widget_add", "from", from)
            SharedFlowBus.getFlow(AddWidgetResult::class.java).tryEmit(AddWidgetResult(widgetId))
            AndroidUtils.logWithLevel(this, "add widget success, from: $from, widgetId: $widgetId", 4)
        }
    }
}
