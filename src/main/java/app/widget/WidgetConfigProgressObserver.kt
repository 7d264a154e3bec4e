/*
 * Observer that hides the widget skin config screen's preview container when a ConfigUpdateEvent
 * arrives, reaching the view through the activity's base-class binding.
 */
package app.widget

import android.view.View

import androidx.lifecycle.Observer

import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityWidgetSkinConfigBinding
import locket.live.ui.widget.WidgetSkinConfigActivity

class WidgetConfigProgressObserver(@JvmField val activity: WidgetSkinConfigActivity) :
        Observer<Any> {
    override fun onChanged(event: Any) {
        // Any other event type makes this cast throw.
        val configUpdateEvent = event as WidgetSkinConfigActivity.ConfigUpdateEvent
        ((activity as LocketBaseActivity<*>).binding as ActivityWidgetSkinConfigBinding).previewContainer.setVisibility(View.GONE)
    }
}
