/*
 * Re-saves the theme of item and the selected friends against widgetCreatedId. It then applies
 * that theme and posts a store event. Each suspend call finishes before the next one starts.
 */
package locket.live.ui.widget.friends

import locket.live.ui.store.model.IStoreItem
import locket.live.ui.store.postStoreEvent

internal class UpdateFromConfigLambda(
    private val fragment: AddWidgetsFragmentNew,
    private val item: IStoreItem
) {
    suspend fun run() {
        fragment.bindWidgetTheme(
            fragment.widgetCreatedId,
            item.uniqueId,
            item.skuId,
            fragment.widgetDBId
        )
        fragment.bindWidgetFriends(
            fragment.widgetCreatedId,
            fragment.choseFriendAdapter.selectedFriends
        )
        fragment.applyTheme(item, fragment.widgetCreatedId, true)
        postStoreEvent(true)
    }
}
