/*
 * Rebinds the store item's theme and the picked friends to the created widget, applies the theme,
 * then posts a store event with true.
 */
package locket.live.ui.widget.friends

import locket.live.ui.store.model.IStoreItem
import locket.live.ui.store.postStoreEvent

suspend fun AddWidgetsFragment.updateFromConfigSuspend(storeItem: IStoreItem) {
    bindWidgetTheme(widgetCreatedId, storeItem.uniqueId, storeItem.skuId, widgetDBId)
    val friends = choseFriendAdapter.getSelectedFriends()
    bindWidgetFriends(widgetCreatedId, friends)
    applyTheme(storeItem, widgetCreatedId, true)
    postStoreEvent(true)
}
