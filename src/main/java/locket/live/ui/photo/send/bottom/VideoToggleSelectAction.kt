/*
 * Flips the select-all icon, tells the callback the new state, applies that state to the adapter,
 * then refreshes the title and the send button.
 */
package locket.live.ui.photo.send.bottom

import android.view.View

class VideoToggleSelectAction(
    private val view: View,
    private val dialog: VideoSendBottom
) : Function0<Unit> {
    override fun invoke() {
        val selected = !view.isSelected
        view.isSelected = selected
        dialog.callback.onSelectChanged(selected)
        dialog.adapter.setAllSelected(selected)
        dialog.refreshView()
    }
}
