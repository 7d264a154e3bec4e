/*
 * A no-argument function object that opens the fragment's widget-apply dialog for the stored
 * context and item when invoked.
 */
package locket.live.ui.store

import android.content.Context
import locket.live.ui.store.model.IStoreItem

class ContactApplyDialogAction(
    private val fragment: StoreFragment,
    private val context: Context,
    private val item: IStoreItem
) : () -> Unit {
    override fun invoke() {
        fragment.showWidgetApplyDialog(context, item)
    }
}
