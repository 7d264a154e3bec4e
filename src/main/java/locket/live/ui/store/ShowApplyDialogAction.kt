/*
 * A no-argument function that opens the fragment's widget apply dialog for the captured context
 * and item.
 */
package locket.live.ui.store

import android.content.Context
import locket.live.ui.store.model.IStoreItem

class ShowApplyDialogAction(
    private val fragment: StoreFragment,
    private val context: Context,
    private val item: IStoreItem
) : () -> Unit {

    override fun invoke() {
        fragment.showWidgetApplyDialog(context, item)
    }
}
