/*
 * Reacts to an add-widget result for one store item. Kind 0 handles it inside a StoreFragment, and
 * any other kind hands it to AddWidgetsFragment.handleObservedEvent. In the StoreFragment path the
 * pending addWidgetCallbackRunnable is cancelled first, then a nonzero widget id triggers
 * applyTheme and zero counts as failure.
 */
package widget.store.observers

import androidx.lifecycle.Observer
import app.core.showToast
import app.widget.AddWidgetResult
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import locket.live.base.LocketBackPressDispatcherFragment
import locket.live.ui.store.StoreFragment
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.widget.friends.AddWidgetsFragment

class FragmentEventObserver(
    val fragment: LocketBackPressDispatcherFragment<*>,
    val item: IStoreItem,
    val kind: Int,
) : Observer<AddWidgetResult> {
    override fun onChanged(event: AddWidgetResult) {
        when (kind) {
            0 -> {
                val container = fragment as StoreFragment
                // Removing the posted callback stops it from firing now that a result has arrived.
                container.addWidgetCallbackRunnable?.let { runnable ->
                    container.mHandler.removeCallbacks(runnable)
                }
                val widgetId = event.widgetId
                // applyTheme runs on the IO dispatcher; a widgetId of 0 only logs a warning and
                // shows a toast.
                if (widgetId != 0) {
                    container.launch(Dispatchers.IO) {
                        container.applyTheme(item, event.widgetId)
                    }
                } else {
                    // built but never thrown
                    RuntimeException(widgetId.toString())
                    AndroidUtils.logWarning(container, "applyTheme: ")
                    showToast(2131951703, 0)
                }
            }
            else -> {
                val container = fragment as AddWidgetsFragment
                AddWidgetsFragment.handleObservedEvent(container, item, event)
            }
        }
    }
}
