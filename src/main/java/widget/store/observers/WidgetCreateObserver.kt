/*
 * Handles an add-widget result for the ContactAction flow in StoreFragment. It cancels the pending
 * add-widget callback first. On a nonzero widget id it logs widget_create and applies the item's
 * theme on the IO dispatcher. A zero id logs a warning and shows a toast.
 */
package widget.store.observers

import androidx.camera.core.impl.p_2
import androidx.lifecycle.Observer
import app.core.UserPropertyTracker
import app.core.showToast
import app.widget.AddWidgetResult
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import locket.live.ui.store.StoreFragment
import locket.live.ui.store.model.IStoreItem

class WidgetCreateObserver(
    val fragment: StoreFragment,
    val parentHolder: StoreFragment.ContactAction,
    val item: IStoreItem
) : Observer<AddWidgetResult> {
    override fun onChanged(event: AddWidgetResult) {
        fragment.addWidgetCallbackRunnable?.let { runnable ->
            fragment.mHandler.removeCallbacks(runnable)
        }
        var applied = false
        val widgetId = event.widgetId
        if (widgetId != 0) {
            val from = fragment.from
            UserPropertyTracker.logEvent("widget_create", mapOf("from" to from, "success" to true.toString()))
            fragment.launch(Dispatchers.IO) {
                fragment.applyTheme(item, event.widgetId)
            }
            applied = true
        } else {
            // built but never thrown
            RuntimeException(widgetId.toString())
            AndroidUtils.logWarning(fragment, "applyTheme: ")
            showToast(2131951703, 0)
        }
        // On failure this observer does not call goBack; instead it posts p_2(outer, 9) on the
        // outer fragment's handler with a 200 ms delay.
        if (!applied) {
            val outer = parentHolder.`this$0`
            outer.mHandler.postDelayed(p_2(outer, 9), 200L)
        }
    }
}
