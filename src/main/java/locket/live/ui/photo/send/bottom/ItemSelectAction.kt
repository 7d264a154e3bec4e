/*
 * Toggles the tapped row, syncs iconOne with isAllSelected and refreshes the summary, then reports
 * the row's serverId to the host. Nothing happens for any other adapter type. Reading
 * data[position] afterwards throws if the position is out of range.
 */
package locket.live.ui.photo.send.bottom

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 单个选择
 */
class ItemSelectAction(
    val adapter: BaseQuickAdapter<*, *>,
    val position: Int,
    val dialog: BottomNoteSendToDialog
) : Function0<Unit> {
    override fun invoke() {
        (adapter as? SendBottomAdapter)?.also { adapter ->
            adapter.toggleSelection(position)
            val isAllSelected = dialog.adapter.isAllSelected()
            (dialog.binding.iconOne).isSelected = isAllSelected
            dialog.updateSummary()
            adapter.data[position].serverId.also {
                dialog.callback.onFriendToggled(it)
            }
        }
    }
}
