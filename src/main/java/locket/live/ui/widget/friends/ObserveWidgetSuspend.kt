/*
 * Finishes setting up a newly added widget from AddWidgetsFragment. It binds the store item's
 * theme and the picked friends to the widget id, applies the theme, emits a config-start event on
 * the shared bus, then posts a back-stack pop. PopBackRunnable performs a pop for a given tag when
 * run.
 */
package locket.live.ui.widget.friends

import androidx.fragment.app.FragmentActivity
import app.widget.AddWidgetResult
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.widget.WidgetSkinConfigActivity
import locket.live.utils.SharedFlowBus

suspend fun AddWidgetsFragment.observeWidgetSuspend(
    widgetInfo: AddWidgetResult,
    storeItem: IStoreItem
) {
    val widgetId = widgetInfo.widgetId
    bindWidgetTheme(widgetId, storeItem.uniqueId, storeItem.skuId, widgetDBId)
    val friends = choseFriendAdapter.getSelectedFriends()
    bindWidgetFriends(widgetId, friends)
    applyTheme(storeItem, widgetId, true)
    SharedFlowBus.getFlow(WidgetSkinConfigActivity.ConfigStartEvent::class.java)
        .tryEmit(WidgetSkinConfigActivity.ConfigStartEvent())
    // Posting defers the pop until the handler's looper runs it, after the calls above have
    // returned.
    mHandler.post { popBack(activity?.supportFragmentManager, "WidgetSkinConfig") }
}

class PopBackRunnable(
    private val fragment: AddWidgetsFragment,
    private val tag: String
) : Runnable {
    override fun run() {
        // The activity is read when run executes, so a fragment without an activity by then passes
        // a null manager.
        val activity: FragmentActivity? = fragment.activity
        fragment.popBack(activity?.supportFragmentManager, tag, 1)
    }
}
