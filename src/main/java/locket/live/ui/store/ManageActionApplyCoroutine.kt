/*
 * Applies a store item to a newly added widget, then leaves the manage screen on the main thread.
 * It binds the theme and the fragment's friends to the widget first, then calls applyTheme.
 */
package locket.live.ui.store

import app.widget.AddWidgetResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.store.model.IStoreItem

class ManageActionApplyCoroutine(
  private val fragment: StoreFragment,
  private val result: AddWidgetResult,
  private val item: IStoreItem,
  private val action: StoreFragment.ManageAction,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The widget id comes from the add result, not from the fragment.
    val widgetId = result.widgetId
    fragment.bindWidgetTheme(
        widgetId,
        item.uniqueId,
        item.skuId,
        fragment.dbId,
    )
    fragment.bindWidgetFriends(
        widgetId,
        fragment.friends,
    )

    fragment.applyTheme(item, widgetId)
    // goBack is switched to Dispatchers.Main, so the binding steps above can run on any
    // dispatcher.
    withContext(Dispatchers.Main) {
      action.goBack()
    }
  }
}
