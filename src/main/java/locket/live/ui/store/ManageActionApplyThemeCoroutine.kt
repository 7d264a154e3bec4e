/*
 * Re-themes the fragment's existing widget rather than a newly added one, applies the theme, then
 * finishes the manage flow on the main dispatcher.
 */
package locket.live.ui.store

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.store.model.IStoreItem

internal suspend fun manageActionApplyThemeCoroutine(
    fragment: StoreFragment,
    item: IStoreItem,
    manageAction: StoreFragment.ManageAction
) {
    // Unlike the add flows, friend bindings are left untouched here.
    fragment.bindWidgetTheme(
        fragment.widgetId,
        item.uniqueId,
        item.skuId,
        fragment.dbId
    )
    fragment.applyTheme(item, fragment.widgetId)
    withContext(Dispatchers.Main) { manageActionDoneCoroutine(manageAction) }
}
