/*
 * Handles a tap on a row of the friend list. Row 0 is a select-all toggle and every other row
 * toggles one friend. The adapter's selectedFriends list, its enabled flag and allSelectedState
 * are updated together, and the affected rows are redrawn with payload 1.
 */
package locket.live.ui.widget.friends

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class FriendSelectClickListener(
    private val holder: AddWidgetsFriendAdapter.ViewHolder,
    private val adapter: AddWidgetsFriendAdapter
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // While a row is being removed or laid out, adapterPosition can be NO_POSITION, and then
        // the tap is ignored.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.run {
                val item = currentList[position]
                val state = allSelectedState
                val selectedList = selectedFriends
                // position 0 is the "select all" entry
                if (position == 0) {
                    val sizeSelected = selectedList.size
                    // With itemCount 5 there are 4 friend rows under the header, so 4 selected
                    // gives false and clears every selection; fewer than 4 gives true and selects
                    // all.
                    val enable = sizeSelected != itemCount - 1
                    enabled = enable
                    selectedList.clear()
                    if (enabled) {
                        currentList.forEachIndexed { index, fr ->
                            if (index != 0) {
                                selectedList.add(fr)
                            }
                        }
                    }
                    // Every row is redrawn, header included, because any of them may have changed.
                    notifyItemRangeChanged(0, itemCount, 1)
                    state.value = enabled
                } else {
                    if (selectedList.contains(item)) {
                        selectedList.remove(item)
                    } else {
                        selectedList.add(item)
                    }
                    // This is true only when every friend row is selected, for example 4 of 4 with
                    // itemCount 5.
                    enabled = selectedList.size == itemCount - 1
                    // Here the state tracks whether any friend is selected, while the header
                    // branch stores the all-selected flag.
                    state.value = selectedList.isNotEmpty()
                    notifyItemChanged(position, 1)
                    notifyItemChanged(0, 1)
                }
            }
        }
    }
}
