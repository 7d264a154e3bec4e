/*
 * Binds a new widget to the item's theme and the fragment's friends, applies the theme, then
 * leaves the contact flow.
 */
package locket.live.ui.store

import app.widget.AddWidgetResult
import locket.live.ui.store.model.IStoreItem

internal suspend fun contactApplyCoroutine(
    fragment: StoreFragment,
    result: AddWidgetResult,
    item: IStoreItem,
    action: StoreFragment.ContactAction
) {
    fragment.bindWidgetTheme(result.widgetId, item.uniqueId, item.skuId, fragment.dbId)
    fragment.bindWidgetFriends(result.widgetId, fragment.friends)
    fragment.applyTheme(item, result.widgetId)
    // Going back waits 200 ms on the fragment's handler.
    fragment.mHandler.postDelayed({
        action.goBack()
    }, 200)
}
