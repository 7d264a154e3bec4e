/*
 * Binds and applies the item's theme on a newly added widget like the other apply routines, but
 * passes null for friends instead of the fragment's friend list.
 */
package locket.live.ui.store

import locket.live.ui.store.model.IStoreItem
import app.widget.AddWidgetResult

internal suspend fun mainActionApplyCoroutine(
    fragment: StoreFragment,
    result: AddWidgetResult,
    item: IStoreItem
) {
    fragment.bindWidgetTheme(result.widgetId, item.uniqueId, item.skuId, fragment.dbId)
    fragment.bindWidgetFriends(result.widgetId, null)
    fragment.applyTheme(item, result.widgetId)
}
