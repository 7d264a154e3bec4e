/*
 * Loads the fragment's widget record and, only if one exists, stores its id and marks its theme as
 * applying in the adapter, on the main thread.
 */
package locket.live.ui.store

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.data.db.widget.WidgetRepository

suspend fun StoreFragment.storeWidgetSync() {
    val repo = WidgetRepository.getInstance()
    val bean = repo.getWidgetById(widgetId)
    if (bean != null) withContext(Dispatchers.Main) {
        dbId = bean.id
        adapter.updateApplyingId(bean.themeId)
    }
}
