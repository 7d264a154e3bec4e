/*
 * Forwards a widget click to WidgetUpdater.dispatchUpdate with the intent action, the provider
 * component, an extras bundle and the widget ids.
 */
package locket.live.core

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.widget.notify.WidgetUpdater

class WidgetClickBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {

            val provider = intent.getParcelableExtra<ComponentName>("extra_provider")
            // A missing id array or a missing action throws, while a missing bundle is replaced by
            // an empty one.
            val widgetIds = intent.getIntArrayExtra("extra_widget_ids")!!
            val extraData = intent.getBundleExtra("extra_data_bundle") ?: bundleOf()
            val action = intent.action ?: throw RuntimeException("action is null")

            WidgetUpdater.dispatchUpdate(action, provider, extraData, *widgetIds)
        }
    }
}
