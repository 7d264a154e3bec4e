/*
 * Reports the outcome of applying a store theme: a success logs a "theme_apply_success" event and
 * shows the applied toast, and a failure shows only the failure toast. Either way, the optional
 * callback then receives the same flag.
 */
package locket.live.ui.store

import kotlinx.coroutines.CoroutineScope
import locket.live.R
import locket.live.ui.store.model.IStoreItem
import app.core.UserPropertyTracker
import app.core.showToast

class ApplyThemeCoroutine(
    private val success: Boolean,
    private val fragment: StoreFragment,
    private val item: IStoreItem,
    private val callback: ((Boolean) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        if (success) {
            // The event records the fragment's "from" value and the item's uniqueId as a string.
            UserPropertyTracker.logEvent("theme_apply_success",
                mapOf("from" to fragment.from, "id" to item.uniqueId.toString())
            )
            showToast(R.string.toast_theme_applied, 0)
        } else {
            showToast(R.string.toast_theme_apply_failed, 0)
        }
        // Returns the callback's Unit, or null when no callback was given.
        return callback?.invoke(success)
    }
}
