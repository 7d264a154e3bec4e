/*
 * Lists friends to pick for a widget, with position 0 kept as an "all friends" entry drawn from
 * resources instead of its list item. The picks live in selectedFriends; FriendSelectClickListener
 * receives each holder and this adapter once, at creation. A row counts as selected through list
 * membership, and the all entry counts as selected when the number of picks equals the number of
 * friend rows. Payload binds refresh only the selection marks. getSelectedFriends reports a full
 * selection as an empty list.
 */
package locket.live.ui.widget.friends

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.getColorCompat
import app.core.getString2
import app.core.loadImageWithPlaceholder
import app.core.setClickListener

class AddWidgetsFriendAdapter : ListAdapter<FriendsEntity, AddWidgetsFriendAdapter.ViewHolder>(object : DiffUtil.ItemCallback<FriendsEntity>() {
    /**
     * Rows keep their identity by id, and they are rebound when the entities are no longer equal.
     */
    override fun areItemsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean =
        oldItem == newItem
}) {

    // Membership uses FriendsEntity equality, and the all-selected test compares only this list's
    // size with itemCount - 1.
    @JvmField
    val selectedFriends = ArrayList<FriendsEntity>()
    var enabled = true
    val allSelectedState = MutableLiveData(true)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)
        val nameView = itemView.findViewById<AppCompatTextView>(R.id.tv_name)
        val selectedView = itemView.findViewById<View>(R.id.view_selected)
        val dividerView = itemView.findViewById<View>(R.id.breakLing)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_friend, parent, false))
        // The listener is attached once per holder instead of on every bind.
        holder.itemView.setClickListener(FriendSelectClickListener(holder, this@AddWidgetsFriendAdapter))
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val selectedList = selectedFriends

        val avatarView = holder.avatarView
        val selectedView = holder.selectedView
        val dividerView = holder.dividerView
        val nameView = holder.nameView

        // Position 0 is the "all friends" entry, selected when every friend is selected
        if (position == 0) {
            // Example: with the all entry plus 4 friends, itemCount is 5, so this row is marked
            // when exactly 4 friends are picked.
            selectedView.isSelected = selectedList.size == itemCount - 1
            loadImageWithPlaceholder("all", avatarView, 0, R.drawable.ic_avatar_all_friends)
            nameView.text = getString2(R.string.all_friend)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                nameView, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP
            )

            // The divider shows under the all entry only when at least one friend row follows it.
            if (itemCount > 1) {
                dividerView.visibility = View.VISIBLE
            }
        } else {
            loadImageWithPlaceholder(item.avatar, avatarView, color = getColorCompat(holder.itemView.context, R.color.colorGrayBackground))
            nameView.text = item.fullName
            // Friend rows hide the divider because their holder may have been used earlier for the
            // all entry.
            dividerView.visibility = View.GONE
            selectedView.isSelected = selectedList.contains(item)
        }
    }

    // Any non-empty payload updates only the selection marks, using the same rules as the full
    // bind.
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val selectedList = selectedFriends
            val selectedView = holder.selectedView
            if (position == 0) {
                selectedView.isSelected = selectedList.size == itemCount - 1
            } else {
                selectedView.isSelected = selectedList.contains(getItem(position))
            }
        }
    }

    // Example: 4 friend rows with all 4 picked returns an empty list; with 3 picked it returns
    // selectedFriends itself, not a copy.
    fun getSelectedFriends(): List<FriendsEntity> {
        return if (selectedFriends.size == itemCount - 1) emptyList() else selectedFriends
    }

    // Appends without checking for entries already present and without notifying the adapter.
    fun addFriends(friends: List<FriendsEntity>) {
        selectedFriends.addAll(friends)
    }
}
