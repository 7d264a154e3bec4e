/*
 * Lists recipients with an avatar, a name and a check mark tied to a set of selected serverIds.
 * The -1 marker is dropped from any set copied in through setFriendsAndSelection or
 * setSelectedIds, so selectedCount and isAllSelected see only ids without it. getSelectedIdsString
 * returns an empty string when every row is selected and a comma-joined list otherwise, and
 * SendNoteAction saves that string.
 */
package locket.live.ui.photo.send.bottom

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.ToastUtils
import app.core.loadImageWithPlaceholder

class SendBottomAdapter : BaseQuickAdapter<FriendsEntity, BaseViewHolder>(R.layout.item_send_friend) {

    val selectedIds = hashSetOf<Long>()

    /** Called after a row's selection is toggled. */
    var onSelectionChanged: () -> Unit = {}

    fun isNoneSelected(): Boolean = selectedIds.isEmpty()

    override fun convert(holder: BaseViewHolder, item: FriendsEntity) {
        loadImageWithPlaceholder(item.avatar, holder.getView<ImageView>(R.id.ivAvatar))
        holder.setText(R.id.tvName, item.fullName)
        holder.getView<ImageView>(R.id.ivCheck).isSelected = selectedIds.contains(item.serverId)
    }

    override fun convert(holder: BaseViewHolder, item: FriendsEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Payload rebinds set the frame view's state, while a full bind sets ivCheck.
        holder.getView<View>(R.id.frame).isSelected = selectedIds.contains(item.serverId)
    }

    fun getSelectedIdsString(): String {
        // An empty result stands for "every recipient".
        return if (isAllSelected()) {
            ""
        } else {
            selectedIds.joinToString(",")
        }
    }

    /**
     * Compares only sizes, and an empty list never counts as all selected.
     */
    fun isAllSelected(): Boolean =
        data.size == selectedIds.size && data.isNotEmpty()

    /**
     * A position outside data is ignored; otherwise the row is redrawn before onSelectionChanged
     * runs.
     */
    fun toggleSelection(position: Int) {
        data.getOrNull(position)?.also {
            val id = it.serverId
            if (selectedIds.contains(id)) {
                selectedIds.remove(id)
            } else {
                selectedIds.add(id)
            }
            notifyItemChanged(position)
            onSelectionChanged()
        }
    }

    /**
     * Selecting redraws only the rows that change, while clearing redraws every row.
     */
    fun setAllSelected(select: Boolean) {
        if (select) {
            data.forEachIndexed { index, friendsEntity ->
                if (selectedIds.contains(friendsEntity.serverId)) return@forEachIndexed
                selectedIds.add(friendsEntity.serverId)
                notifyItemChanged(index)
            }
        } else {
            selectedIds.clear()
            notifyItemRangeChanged(0, data.size)
        }
    }

    val selectedCount: Int
        get() = selectedIds.size

    /** Runs the send when at least one recipient is chosen; otherwise warns and sends nothing. */
    fun send(block: () -> Unit) {
        if (selectedIds.isEmpty()) ToastUtils.showToast(R.string.select_something) else block()
    }

    /** A retry goes to the same recipients, so it passes the same check. */
    fun retry(block: () -> Unit) = send(block)

    fun setFriendsAndSelection(
        friends: List<FriendsEntity>,
        selected: HashSet<Long>
    ) {
        data.clear()
        data.addAll(friends)
        // The set is copied only when it differs, and -1 is removed in either case.
        if (selected != selectedIds) {
            selectedIds.clear()
            selectedIds.addAll(selected)
        }
        selectedIds.remove(-1L)
        notifyDataSetChanged()
    }

    fun setSelectedIds(selected: HashSet<Long>) {
        selectedIds.clear()
        selected.forEach { id ->
            if (id != -1L) {
                selectedIds.add(id)
            }
        }
        notifyItemRangeChanged(0, data.size)
    }

}
