/*
 * Routes list-item taps to one of several screens, picked by the id given at construction. As with
 * the click router, target is cast to the expected type on every tap. The else branch covers every
 * id other than 0, 1 and 2.
 */
package locket.live.picker.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import locket.live.ui.photo.note.NoteActivity
import locket.live.ui.photo.panel.PanelFragment
import locket.live.ui.photo.send.SendToAdapter
import locket.live.ui.photo.send.bottom.ItemClickAction
import locket.live.ui.photo.send.bottom.PhotoSendBottom
import com.chad.library.adapter.base.listener.OnItemClickListener
import locket.live.picker.model.PhotoFile

class ItemClickHandler(val target: Any, val id: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (this.id) {
            0 -> (target as PickMediaFragment).onItemClick(adapter.data[position] as PhotoFile)
            1 -> {
                val activity = target as NoteActivity
                val sending = activity.sending
                // Taps are ignored while the sending flag is set, so the selection cannot change
                // mid-send.
                if (!sending.get()) {
                    if (adapter is SendToAdapter) {
                        // The adapter toggles the tapped row and returns the full selected set,
                        // which is copied to the bottom sheet adapter to keep the two lists in
                        // step.
                        val selectedIds: HashSet<Long> = adapter.toggleSelection(position)
                        val recipientAdapter = activity.sendBottomAdapter
                        recipientAdapter.setSelectedIds(selectedIds)
                    }
                }
            }

            2 -> (target as PanelFragment).onStrokeSelected(adapter, view, position)
            else -> {
                val bottom = target as PhotoSendBottom
                // Work is wrapped in an action and given to runIfNotSending, which decides whether
                // it runs.
                bottom.runIfNotSending(ItemClickAction(adapter, position, bottom))
            }
        }
    }
}
