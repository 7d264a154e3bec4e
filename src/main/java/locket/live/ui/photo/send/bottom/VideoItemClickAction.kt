/*
 * Runs when a recipient row in a VideoSendBottom list is tapped. It toggles that row, syncs the
 * select-all icon and the title with the new selection, and reports the row's serverId to the
 * callback.
 */
package locket.live.ui.photo.send.bottom

import com.chad.library.adapter.base.BaseQuickAdapter

class VideoItemClickAction(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int,
    private val dialog: VideoSendBottom
) : Function0<Unit> {
    override fun invoke() {
        val adapter = adapter
        // Any adapter that is not a SendBottomAdapter makes the tap a no-op.
        val sendAdapter = adapter as? SendBottomAdapter ?: return

        sendAdapter.toggleSelection(position)
        val isAllSelected = dialog.adapter.isAllSelected()
        dialog.binding.iconOne.isSelected = isAllSelected
        dialog.refreshView()

        val serverId = sendAdapter.data[position].serverId
        dialog.callback.onFriendSelected(serverId)
    }
}
