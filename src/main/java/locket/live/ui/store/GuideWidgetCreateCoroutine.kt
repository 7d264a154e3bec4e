/*
 * Logs a successful widget creation tagged with the fragment's source, binds the new widget's
 * theme and friends, applies the theme, then finishes the guide flow.
 */
package locket.live.ui.store

import app.core.UserPropertyTracker
import app.widget.AddWidgetResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.ui.store.model.IStoreItem

internal suspend fun guideWidgetCreateCoroutine(
    fragment: StoreFragment,
    result: AddWidgetResult,
    item: IStoreItem,
    guideAction: StoreFragment.GuideAction
) {
    UserPropertyTracker.logEvent(
        "widget_create",
        mapOf("from" to fragment.from, "success" to true.toString())
    )
    fragment.bindWidgetTheme(result.widgetId, item.uniqueId, item.skuId, fragment.dbId)
    fragment.bindWidgetFriends(result.widgetId, fragment.friends)
    fragment.applyTheme(item, result.widgetId)
    // The completion step runs on the main dispatcher, whatever dispatcher this coroutine was
    // called on.
    withContext(Dispatchers.Main) { guideCompleteCoroutine(guideAction) }
}
