/*
 * Saves the theme chosen in the theme adapter and the selected friends for widgetId, then applies
 * the theme. It also posts a store event and stamps the stored widget with the current time. On
 * the main thread it refreshes the widget's skin and leaves AddWidgetsFragment.
 */
package locket.live.ui.widget.friends

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.widget.WidgetRepository
import locket.live.ui.store.postStoreEvent
import app.widget.notify.WidgetNoticeMgr
import app.widget.notify.WidgetUpdater

internal class WidgetThemeFriendUpdate(
    private val fragment: AddWidgetsFragment,
    private val widgetId: Int
) {
    suspend fun run() {
        fragment.bindWidgetTheme(
            widgetId,
            fragment.choseThemeAdapter.selectedItem.uniqueId,
            fragment.choseThemeAdapter.selectedItem.skuId,
            fragment.widgetDBId
        )
        fragment.bindWidgetFriends(
            widgetId,
            fragment.choseFriendAdapter.selectedFriends
        )
        fragment.applyTheme(fragment.choseThemeAdapter.selectedItem, widgetId, false)
        postStoreEvent(true)
        // If no stored widget has this id, the method stops here, so the timestamp, refresh and
        // pop back are all skipped.
        val widget = WidgetRepository.getInstance().getWidgetById(widgetId) ?: return
        widget.updateTime = System.currentTimeMillis()
        // The same record is written back so that the new updateTime is persisted.
        WidgetRepository.getInstance().insertWidgets(widget)
        WidgetNoticeMgr.updateWidget(widget.widgetId, null)
        // UI work (notifying the widget and leaving the screen) runs on the main thread
        withContext(Dispatchers.Main) {
            // If the fragment is detached, its context is null and the refresh is skipped, but the
            // pop is still attempted.
            fragment.context?.let { ctx ->
                WidgetUpdater.updatePartial(
                    ctx,
                    "PARTIAL_SKIN_ACTION",
                    widget.widgetId
                )
            }
            fragment.run { popBack(activity?.supportFragmentManager, "AddWidgetsFragment", 1) }
        }
    }
}
