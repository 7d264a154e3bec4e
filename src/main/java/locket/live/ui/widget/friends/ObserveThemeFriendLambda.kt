/*
 * Finishes adding a widget. It saves the chosen item's theme and the currently selected friends
 * under the new widget's id from result, then applies the theme. It announces a config start on
 * the shared bus and finally leaves the screen.
 */
package locket.live.ui.widget.friends

import app.widget.AddWidgetResult
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.widget.WidgetSkinConfigActivity
import locket.live.utils.SharedFlowBus

internal class ObserveThemeFriendLambda(
    private val fragment: AddWidgetsFragmentNew,
    private val result: AddWidgetResult,
    private val item: IStoreItem
) {
    suspend fun run() {
        fragment.bindWidgetTheme(
            result.widgetId,
            item.uniqueId,
            item.skuId,
            fragment.widgetDBId
        )
        fragment.bindWidgetFriends(
            result.widgetId,
            fragment.choseFriendAdapter.selectedFriends
        )
        fragment.applyTheme(item, result.widgetId, true)
        // tryEmit does not suspend, so if the flow cannot take the event right away, the event is
        // dropped.
        SharedFlowBus.getFlow(WidgetSkinConfigActivity.ConfigStartEvent::class.java)
            .tryEmit(WidgetSkinConfigActivity.ConfigStartEvent())
        // The back-stack pop is queued on mHandler rather than run inline.
        fragment.mHandler.post { fragment.run { popBack(activity?.supportFragmentManager, "AddWidgetsFragmentNew", 1) } }
    }
}
