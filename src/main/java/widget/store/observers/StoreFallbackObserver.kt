/*
 * Handles an add-widget result for the StoreFragment guide flow. It cancels the fragment's pending
 * add-widget callback, logs the observation, and applies the item's theme on the IO dispatcher
 * when the widget id is nonzero. When the id is 0 it logs a warning, shows a toast and calls
 * goBack on the GuideAction from the main dispatcher.
 */
package widget.store.observers

import androidx.lifecycle.Observer
import app.core.showToast
import app.widget.AddWidgetResult
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import locket.live.ui.store.StoreFragment
import locket.live.ui.store.model.IStoreItem

class StoreFallbackObserver(
    val fragment: StoreFragment,
    val parentHolder: StoreFragment.GuideAction,
    val item: IStoreItem
) : Observer<AddWidgetResult> {
    override fun onChanged(event: AddWidgetResult) {
        fragment.addWidgetCallbackRunnable?.let { runnable ->
            fragment.mHandler.removeCallbacks(runnable)
        }
        AndroidUtils.logWithLevel(parentHolder, "observe: ", 4)
        var applied = false
        val widgetId = event.widgetId
        if (widgetId != 0) {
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
        // applied is set only in the nonzero branch, so goBack runs exactly when widgetId was 0.
        if (!applied) {
            fragment.launch(Dispatchers.Main) {
                parentHolder.goBack()
            }
        }
    }
}
