/*
 * Lists friends as selectable recipients, optionally led by a synthetic "all" row whose serverId
 * is -1. Selection is a set of serverIds, and the "all" row counts as selected when -1 is in that
 * set. updateFriends rebuilds the list from a new friend list and an optional target friend. It
 * reuses the previous selection or the last-sent ids from SendPrefs, and puts selected friends
 * ahead of the others. toggleSelection, setAllSelected and syncAllItemSelection keep the -1 marker
 * in step with whether every real friend is selected.
 */
package locket.live.ui.photo.send

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity

import app.send.SendPrefs
import app.core.getColorCompat
import app.core.loadImageWithPlaceholder
import kotlin.jvm.internal.AndroidUtils

class SendToAdapter : BaseQuickAdapter<FriendsEntity, BaseViewHolder>(R.layout.item_send_friend_simple) {
    /**
     * Passed to loadImageWithPlaceholder for each real friend; it stays 0 until the adapter is
     * attached to a RecyclerView.
     */
    var imageSize = 0
    /**
     * Matched by identity in convert and getRealFriends. Its serverId of -1 is also the marker
     * that selectedIds holds when the "all" row is selected.
     */
    val allItem = FriendsEntity(0, "", "", "", "", 1, 0, serverId = -1L)
    /**
     * Holds the serverIds of selected rows, plus -1 for the "all" row. convert reads this set to
     * highlight each frame.
     */
    val selectedIds = hashSetOf<Long>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageSize = getColorCompat(context, R.color.avatar_border)
    }

    override fun convert(holder: BaseViewHolder, item: FriendsEntity) {
        val iv = holder.getView<ImageView>(R.id.ivAvatar)
        if (item === allItem) {
            loadImageWithPlaceholder("all", iv, 0, R.drawable.ic_send_all)
            holder.setText(R.id.tvName, R.string.text_all)
        } else {
            loadImageWithPlaceholder(item.avatar, iv, imageSize)
            holder.setText(R.id.tvName, item.fullName)
        }
        holder.getView<View>(R.id.frame).isSelected = selectedIds.contains(item.serverId)
    }

    override fun convert(holder: BaseViewHolder, item: FriendsEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Rows rebound with payloads get the same selection highlight as a full bind.
        holder.getView<View>(R.id.frame).isSelected = selectedIds.contains(item.serverId)
    }

    // 组合选择方法
    fun applySavedSelection(
        savedIds: String,
        dataList: ArrayList<FriendsEntity>
    ) {
        // Each saved id that parses and exists in dataList is marked selected and appended to data
        // in saved order. The remaining friends follow in their original order. For example, saved
        // "7, 3,x" with friends [3,5,7] appends 7, 3, 5 and selects {7,3}. Tokens that don't parse
        // and unknown ids are skipped.
        val itemMap = dataList.associateBy { it.serverId }
        val availableIds = itemMap.keys
        val notSelected = itemMap.values.toMutableSet()
        savedIds.split(",").toSet().forEach {
            val id = it.trim().toLongOrNull() ?: return@forEach
            if (availableIds.contains(id)) {
                selectedIds.add(id)
                itemMap[id]?.also { f ->
                    data.add(f)
                    notSelected.remove(f)
                }
            }
        }
        data.addAll(notSelected)
    }

    /**
     * Returns the live selectedIds set, not a copy. A position outside data throws.
     */
    fun toggleSelection(position: Int): HashSet<Long> {
        val item = data.getOrNull(position) ?: throw RuntimeException("$position null")
        val id = item.serverId
        val currentlySelected = selectedIds.contains(id)
        // The "all" row exists only when it is the first element.
        val hasAll = data.getOrNull(0) == allItem
        // Tapping the "all" row clears everything, or selects every row including -1, because
        // selectAll also adds the "all" row's own serverId.
        if (hasAll && position == 0) {
            // 点击全选项的逻辑
            if (currentlySelected) {
                selectedIds.clear()
            } else {
                selectAll()
            }
            notifyItemRangeChanged(0, data.size)
        } else {
            // 普通项的选择逻辑
            if (currentlySelected) {
                selectedIds.remove(id)
            } else {
                selectedIds.add(id)
            }
            notifyItemChanged(position)

            // 只有当存在全选项时才同步
            if (hasAll) {
                // Keeps the "all" row's highlight consistent after a single friend changes.
                syncAllItemSelection(notify = true)
            }
        }
        return selectedIds
    }

    /**
     * Adds -1 as well when the "all" row is in data.
     */
    fun selectAll() {
        data.forEach {
            selectedIds.add(it.serverId)
        }
    }

    /**
     * When selecting with data [all,3,5] and selected {3}, -1 is added first, giving {3,-1}. Its
     * size 2 differs from 3, so selectAll fills in 5. Deselecting clears every id, including -1.
     */
    fun setAllSelected(isSelected: Boolean) {
        val hasAll = data.getOrNull(0) == allItem
        if (isSelected) {
            if (hasAll) {
                selectedIds.add(-1)
            }
            if (selectedIds.size != data.size) {
                selectAll()
            }
        } else {
            selectedIds.clear()
        }
        notifyItemRangeChanged(0, data.size)
    }

    /**
     * When several rows share the serverId, the last one is toggled; when none match, nothing
     * changes.
     */
    fun selectByServerId(serverId: Long) {
        // 查找最后一个匹配serverId的位置
        val matchingPosition = data.indices.lastOrNull {
            data.getOrNull(it)?.serverId == serverId
        } ?: -1
        if (matchingPosition != -1) {
            toggleSelection(matchingPosition)
        } else {
            // 找不到时的错误处理
            RuntimeException("invalid $serverId")
            AndroidUtils.logVerbose("trace", "selectServerId: ")
        }
    }

    /**
     * Drops the "all" row by identity.
     */
    fun getRealFriends(): List<FriendsEntity> {
        return data.filter { it !== allItem }.toList()
    }

    fun updateFriends(friendsTemp: ArrayList<FriendsEntity>, targetTemp: FriendsEntity?) {
        // 1. 判断新旧数据是否一致
        val firstEntity = data.firstOrNull()
        val hasOld = firstEntity === allItem

        // Skips the rebuild when the size matches, counting the "all" row, and every old id except
        // -1 is in the new list. For example, old [all,3,5,7] and new [7,5,3] give 4 == 3+1 and an
        // empty leftover set.
        val sizeSame = data.size == (friendsTemp.size + if (hasOld) 1 else 0)
        val canSkip = sizeSame && data.map { it.serverId }
            .toMutableSet()
            .apply { remove(allItem.serverId) }
            .let { oldSet ->
                oldSet.removeAll(friendsTemp.map { it.serverId }.toSet())
                oldSet.isEmpty()
            }
        AndroidUtils.logWithLevel(this, "canSkip $canSkip")
        if (canSkip) return

        // 2. 一次性计算所有状态标志
        val oldData = data
        val notInFriends = targetTemp != null && !friendsTemp.contains(targetTemp)
        val existsAndUnselected = targetTemp != null &&
            data.contains(targetTemp) &&
            !selectedIds.contains(targetTemp.serverId)
        val oldWasEmpty = oldData.isEmpty()
        // A full reselect happens when -1 was selected, or when there is no target, the list was
        // empty, and no ids were last sent.
        val needFullReselect = selectedIds.contains(allItem.serverId) ||
            (targetTemp == null && (oldWasEmpty
                    && SendPrefs.getLastSent().isEmpty()))

        // 3. 预捕获保留的选择数据（避免修改data前清空）
        val preservedDataSelection = if (needFullReselect) ""
        else selectedIds.joinToString(",")

        // 4. 清空旧数据和已选中的serverId的HashSet
        data.clear()
        selectedIds.clear()

        // 5. 构建新列表元素
        var elementOffset = 0
        // The "all" row is added only for more than 3 friends. elementOffset then places a target
        // friend right after it.
        if (friendsTemp.size > 3) {
            data.add(allItem)
            elementOffset++
        }

        // 6. 根据目标用户的不同处理逻辑
        when {
            needFullReselect -> {
                data.addAll(friendsTemp)
                selectAll()
            }
            // Prefers the previous selection; the last-sent ids are used only when the list was
            // empty before.
            targetTemp == null -> {
                // 统一处理无目标用户场景（包括new data）
                val dataToProcess = preservedDataSelection.takeIf { it.isNotEmpty() }
                    ?: (if (oldWasEmpty) {
                        SendPrefs.getLastSent()
                    } else ""
                        )
                applySavedSelection(dataToProcess, friendsTemp)
            }
            // 含有目标用户的情况
            existsAndUnselected -> {
                applySavedSelection(preservedDataSelection, friendsTemp)
            }
            notInFriends -> {
                // The target friend is not in the list, so only the last-sent ids merged with the
                // previous selection can be selected.
                applySavedSelection(SendPrefs.getLastSent() + "," + preservedDataSelection, friendsTemp)
            }
            else -> {
                // Puts the target's id first and inserts that friend at elementOffset. With target
                // 9 and preserved "3", this gives "9, 3", selects {9,3}, and orders the rows
                // [all?,9,3,rest]. An empty preserved string leaves a blank token that is skipped.
                val serverId = targetTemp.serverId
                val savedIds = "$serverId, $preservedDataSelection" // 确保保存项位于开头
                // 组合处理
                savedIds.let {
                    val itemMap = friendsTemp.associateBy { item -> item.serverId }
                    val availableIds = itemMap.keys
                    val notSelected = itemMap.values.toMutableSet()
                    it.split(",").toSet().forEach { idStr ->
                        val id = idStr.trim().toLongOrNull() ?: return@forEach
                        if (availableIds.contains(id)) {
                            selectedIds.add(id)
                            itemMap[id]?.let { f ->
                                if (serverId == f.serverId) {
                                    data.add(elementOffset, f)
                                } else {
                                    data.add(f)
                                }
                                notSelected.remove(f)
                            }
                        }
                    }
                    data.addAll(notSelected)
                }
            }
        }

        // 7. 最终同步状态
        if (elementOffset > 0) {
            // Adds or removes -1 to match the rebuilt selection, without notifying.
            syncAllItemSelection(false)
        }
        if (oldWasEmpty) {
            // A first fill animates as an insert; any later rebuild refreshes everything.
            notifyItemRangeInserted(0, data.size)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * When the count equals data.size, nothing changes. When it is one short, -1 is toggled. For
     * example, [all,3,5,7] with {3,5,7} gains -1, while {-1,3,5} after deselecting 7 loses it. Any
     * other count removes -1, and row 0 is redrawn if notify is set.
     */
    fun syncAllItemSelection(notify: Boolean) {
        val selectedCount = selectedIds.size
        if (selectedCount != data.size) {
            if (selectedCount == data.size - 1) {
                if (!selectedIds.contains(-1)) {
                    selectedIds.add(-1)
                    if (notify) {
                        notifyItemChanged(0)
                    }
                } else {
                    selectedIds.remove(-1)
                    if (notify) {
                        notifyItemChanged(0)
                    }
                }
            } else {
                if (selectedIds.contains(-1)) {
                    selectedIds.remove(-1)
                    if (notify) {
                        notifyItemChanged(0)
                    }
                }
            }
        }
    }

}
