/*
 * Bottom sheet for picking the friends a status is sent to, with a select-all button and a
 * SendBottomAdapter list. Whenever the friends LiveData brings a changed set of ids, the selection
 * is rebuilt from the previous state, the initial friend, the current selection and the last-sent
 * ids. The list is then reordered with the initial friend first and the selected friends next.
 * Each selection change reports the selected friends and the all-selected state through onConfirm.
 * hasInitialFriend keeps isAllSelected false until the initial friend is tapped or disappears from
 * the list.
 */
package statusedit

import android.app.Activity
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.getScreenHeight
import app.send.SendPrefs
import kotlin.jvm.internal.AndroidUtils
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.DialogBottomStatusFriendSelectBinding
import locket.live.ui.history.SpaceItemDecoration
import locket.live.ui.photo.send.bottom.SendBottomAdapter
import locket.live.ui.photo.status.BottomStatusSelectFriendBottomSheet

class StatusFriendSelectDialog(
    val activity: Activity,
    val friend: FriendsEntity?,
    val onConfirm: (List<FriendsEntity>, Boolean) -> Unit,
    val onCancel: (() -> Unit)
) {
    val binding = DialogBottomStatusFriendSelectBinding.inflate(LayoutInflater.from(activity))
    val bottomSheetDialog = BottomStatusSelectFriendBottomSheet(activity)
    private val friendAdapter = SendBottomAdapter()
    var hasInitialFriend = friend != null

    init {
        binding.friendList.layoutManager = LinearLayoutManager(activity)
        binding.friendList.addItemDecoration(
            SpaceItemDecoration(activity, R.dimen.spacing_x1)
        )
        binding.friendList.adapter = friendAdapter

        binding.cancelButton.setOnClickListener {
            bottomSheetDialog.dismiss()
            // dismiss() does not fire the OnCancelListener set below, so onCancel runs once on
            // this path.
            onCancel()
        }
        binding.closeButton.setOnClickListener {
            // The button's selected state mirrors isAllSelected, so a selected button clears every
            // selection and an unselected one selects all.
            if (binding.closeButton.isSelected) {
                friendAdapter.setAllSelected(false)
            } else {
                friendAdapter.setAllSelected(true)
            }
            onConfirm(getSelectedFriends(), isAllSelected())
            binding.closeButton.isSelected = isAllSelected()
        }
        friendAdapter.setOnItemClickListener onItemClickListener@{ items, _, position ->
            val item = items.data[position]
            if (item is FriendsEntity) {
                val selectedIds = friendAdapter.selectedIds
                // Tapping the only selected friend is ignored, so a tap can never empty the
                // selection.
                if (selectedIds.contains(item.serverId) && selectedIds.size == 1) return@onItemClickListener
                // Tapping the initial friend, to select or deselect it, ends its special status,
                // so isAllSelected can become true afterwards.
                if (item.serverId == friend?.serverId) {
                    hasInitialFriend = false
                }
                friendAdapter.toggleSelection(position)
                onConfirm(getSelectedFriends(), isAllSelected())
            }
            val btnSelectAll = binding.closeButton
            btnSelectAll.isSelected = isAllSelected()
        }
        // shr 1 halves the screen height, so a 2400 px screen gives a 1200 px minimum.
        binding.root.minimumHeight = getScreenHeight() shr 1
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setOnCancelListener {
            onCancel()
        }
        bottomSheetDialog.behavior.skipCollapsed = true

        // The observer is bound to the bottom sheet as lifecycle owner, so updates stop with the
        // dialog's lifecycle.
        FriendsRepository.getInstance().observeFriends().observe(bottomSheetDialog) { friendsList ->
            val initialFriend = friend
            val oldList = friendAdapter.data
            // Nothing to rebuild when the friend ids are unchanged
            val canSkip = oldList.size == friendsList.size &&
                    oldList.map { it.serverId }.toMutableSet().apply {
                        // Old ids minus new ids must be empty with equal sizes, so old {1,2} and
                        // new {2,1} skip the rebuild.
                        val newIds = friendsList.map { it.serverId }.toSet()
                        removeAll(newIds)
                    }.isEmpty()
            AndroidUtils.logWithLevel(this, "canSkip $canSkip")
            if (!canSkip) {
                val selectedIds = friendAdapter.selectedIds
                // True when the initial friend was already listed but is no longer selected,
                // meaning the user deselected it.
                val isNewFriendSelected = initialFriend != null && oldList.contains(initialFriend)
                        && initialFriend.serverId !in selectedIds
                val selectedFriendRemoved = initialFriend != null && !friendsList.contains(initialFriend)
                if (selectedFriendRemoved) {
                    hasInitialFriend = false
                }
                // An empty old list with no initial friend is the first load, which starts with
                // everyone selected.
                val isPreviouslyAllSelected = this.isAllSelected() || (initialFriend == null && oldList.isEmpty())
                // Captured before setFriendsAndSelection replaces the adapter's data and
                // selection.
                val selectedFriendIdsText = getSelectedFriendIdsText()
                AndroidUtils.logWithLevel(this, "pre $selectedFriendIdsText")
                val result = HashSet<Long>()
                val friendIds = friendsList.map { it.serverId }.toSet()
                when {
                    isPreviouslyAllSelected -> {
                        result.addAll(friendIds)
                    }
                    initialFriend != null -> {
                        when {
                            isNewFriendSelected -> {
                                result.addAll(selectedIds.filter { it in friendIds })
                            }
                            selectedFriendRemoved -> {
                                // Last-sent ids are merged with the current selection, keeping
                                // only ids still in the list.
                                result.addAll(
                                    "${SendPrefs.getLastSent()},${selectedFriendIdsText}".split(",")
                                        .mapNotNull { it.trim().toLongOrNull() }
                                        .filter { it in friendIds }
                                )
                            }
                            else -> {
                                // The initial friend is merged with the current selection. For
                                // example, initial 7 and selection "3,9" with list ids {3,7} give
                                // {3,7}.
                                result.addAll(
                                    "${initialFriend.serverId},${selectedFriendIdsText}".split(",")
                                        .mapNotNull { it.trim().toLongOrNull() }
                                        .filter { it in friendIds }
                                )
                            }
                        }
                    }
                    else -> {
                        val fallbackText = if (selectedFriendIdsText.isEmpty()) {
                            if (oldList.isNotEmpty()) "" else SendPrefs.getLastSent()
                        } else {
                            selectedFriendIdsText
                        }
                        result.addAll(
                            fallbackText.split(",")
                                .mapNotNull { it.trim().toLongOrNull() }
                                .filter { it in friendIds }
                        )
                    }
                }
                // Null when the initial friend has left the list, so no row is pinned to the top.
                val newInitial = initialFriend?.takeIf { it.serverId in friendIds }?.serverId
                // Initial friend first, then the selected friends, then everyone else
                val remainingFriends = friendsList.toMutableSet()
                val sortedFriends = ArrayList<FriendsEntity>().apply {
                    friendsList.forEach { friend ->
                        when {
                            newInitial != null && friend.serverId == newInitial -> {
                                // Inserting at index 0 keeps the initial friend first even if
                                // selected friends were added before it.
                                add(0, friend)
                                remainingFriends.remove(friend)
                            }
                            result.contains(friend.serverId) -> {
                                add(friend)
                                remainingFriends.remove(friend)
                            }
                        }
                    }
                }
                sortedFriends.addAll(remainingFriends)
                AndroidUtils.logWithLevel(this, "result: ${result.joinToString(",")}")
                friendAdapter.setFriendsAndSelection(sortedFriends, result)
                // Reports the rebuilt selection, because the caller's copy may now include or drop
                // friends.
                onConfirm(getSelectedFriends(), isAllSelected())
            }
            // Runs even when the rebuild was skipped, so the select-all button stays in step with
            // the adapter.
            binding.closeButton.isSelected = isAllSelected()
        }
    }

    fun getSelectedFriends(): ArrayList<FriendsEntity> {
        val selectedIds = friendAdapter.selectedIds
        // Follows the adapter's data order, which after a rebuild puts the initial friend first.
        return friendAdapter.data.filterTo(ArrayList()) { selectedIds.contains(it.serverId) }
    }

    fun isAllSelected(): Boolean {
        if (hasInitialFriend) return false
        return friendAdapter.isAllSelected()
    }

    fun getSelectedFriendIdsText(): String {
        // The explicit join applies only when the adapter has everyone selected but
        // hasInitialFriend still holds isAllSelected false. Then every id is listed, for example
        // "1,2" for two friends.
        return if (friendAdapter.isAllSelected() && !isAllSelected()) {
            friendAdapter.selectedIds.joinToString(",")
        } else {
            friendAdapter.getSelectedIdsString()
        }
    }
}
