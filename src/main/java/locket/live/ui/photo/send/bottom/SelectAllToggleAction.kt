/*
 * Flips the toggle view's state, then tells the host, selects or clears every row, and refreshes
 * the summary.
 */
package locket.live.ui.photo.send.bottom

import android.view.View

class SelectAllToggleAction(
    val toggleView: View,
    val dialog: BottomNoteSendToDialog
) : () -> Unit {
    override fun invoke() {
        val isSelected = !toggleView.isSelected
        toggleView.isSelected = isSelected
        dialog.callback.onSelectAll(isSelected)
        dialog.adapter.setAllSelected(isSelected)
        dialog.updateSummary()
    }
}
