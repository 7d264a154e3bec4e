/*
 * Handles an add-widget result for the ManageAction flow in StoreFragment and adds an analytics
 * event on success. The pending add-widget callback is cancelled first. A nonzero widget id logs
 * widget_create and applies the theme on the IO dispatcher, while a zero id warns, shows a toast
 * and sends the ManageAction back on the main dispatcher.
 */
package widget.store.observers

import androidx.lifecycle.Observer
import app.core.UserPropertyTracker
import app.core.showToast
import app.widget.AddWidgetResult
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import locket.live.ui.store.StoreFragment
import locket.live.ui.store.model.IStoreItem

class StoreItemObserver(
    val fragment: StoreFragment,
    val item: IStoreItem,
    val parentHolder: StoreFragment.ManageAction,
) : Observer<AddWidgetResult> {
    override fun onChanged(event: AddWidgetResult) {
        fragment.addWidgetCallbackRunnable?.let { runnable ->
            fragment.mHandler.removeCallbacks(runnable)
        }
        var applied = false
        val widgetId = event.widgetId
        if (widgetId != 0) {
            val from = fragment.from
            // success is logged as the string "true"; the zero-id path logs no widget_create event
            // at all.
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
        if (!applied) {
            fragment.launch(Dispatchers.Main) {
                parentHolder.goBack()
            }
        }
    }

}
