/*
 * Applies a store item to the widget the fragment is configuring. It uses fragment.widgetId
 * instead of a result id and posts a store event with true instead of going back.
 */
package locket.live.ui.store

import kotlinx.coroutines.CoroutineScope
import locket.live.ui.store.model.IStoreItem

class WidgetConfigApplyThemeCoroutine(private val fragment: StoreFragment, private val item: IStoreItem) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.bindWidgetTheme(
        fragment.widgetId,
        item.uniqueId,
        item.skuId,
        fragment.dbId,
    )
    fragment.bindWidgetFriends(
        fragment.widgetId,
        fragment.friends,
    )

    // The theme is applied only after both bindings have run.
    fragment.applyTheme(item, fragment.widgetId)
    postStoreEvent(true)
  }
}
