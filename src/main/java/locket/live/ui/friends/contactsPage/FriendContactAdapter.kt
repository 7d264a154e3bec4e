/*
 * Shows contacts in a RecyclerView, with a letter index header for each group and a friend-status
 * view for each row. Each bind takes the first pinyin letter of the current and previous item's
 * firstName and shows the index only when the two differ. It then queries FriendsRepository on
 * AppCoroutineScope, using the current account uid and the contact's search phone, to choose which
 * status view to show. Row clicks go to the replaceable onItemClick lambda.
 */
package locket.live.ui.friends.contactsPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.AppCoroutineScope
import contacts.ContactInfo
import kotlinx.coroutines.launch
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import account.AccountStore
import pinyin.PinyinUtil
import java.util.Locale
import app.core.loadImageWithPlaceholder

class FriendContactAdapter : ListAdapter<ContactInfo, FriendContactAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ContactInfo>() {
    /**
     * With both checks false, DiffUtil treats every old row as removed and every new row as
     * inserted on each submitList.
     */
    override fun areItemsTheSame(oldItem: ContactInfo, newItem: ContactInfo): Boolean = false
    override fun areContentsTheSame(oldItem: ContactInfo, newItem: ContactInfo): Boolean = false
}) {
    // The default does nothing until the owner assigns a handler.
    var onItemClick: ((contactInfo: ContactInfo) -> Unit) = {}
    val database = FriendsRepository.getInstance()

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatarIv)
        val nameText: TextView = itemView.findViewById(R.id.nameTv)
        val addIcon: ImageView = itemView.findViewById(R.id.addIv)
        val isFriendIcon: ImageView = itemView.findViewById(R.id.isFriend)
        val invitedText: TextView = itemView.findViewById(R.id.invitedTv)
        val indexText: TextView = itemView.findViewById(R.id.index)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The letter comes from the item's firstName, with "#" when that is null.
        val prePre = currentList[position]?.firstName ?: "#"
        // Takes the first character of the pinyin form and uppercases it with Locale.ROOT, so the
        // result does not depend on the device locale.
        var pre = PinyinUtil.toPinyin(prePre)[0].toString().uppercase(Locale.ROOT)
        // A leading digit such as '7' parses as an Int, so all numeric names fall into the "#"
        // group.
        if (pre.toIntOrNull() != null) {
            pre = "#"
        }
        holder.indexText.text = pre
        if (position == 0) {
            holder.indexText.visibility = View.VISIBLE
        } else {
            // The previous row's letter is derived the same way. For example, if the previous row
            // is 'A', a current 'A' hides the index and a current 'B' shows it.
            val prePrePre = currentList[position - 1]?.firstName ?: "#"
            var preLast = PinyinUtil.toPinyin(prePrePre)[0].toString().uppercase(Locale.ROOT)
            if (preLast.toIntOrNull() != null) {
                preLast = "#"
            }
            // Index letter is shown only at the first item of each group
            if (pre == preLast) {
                holder.indexText.visibility = View.GONE
            } else {
                holder.indexText.visibility = View.VISIBLE
            }
        }

        loadImageWithPlaceholder(item.photoUri, holder.avatar)
        holder.nameText.text = item.displayName
        holder.itemView.setOnClickListener { onItemClick(item) }

        // The tag records which item this holder is bound to, so that a lookup that finishes after
        // the holder was rebound can be recognised.
        holder.itemView.tag = item
        AppCoroutineScope.launch {
            val result = database.dao.getFriendByPhone(AccountStore.getCurrentUid(), item.getSearchPhone())
            // Compared by identity, so a result for an item that has been scrolled away is dropped
            // instead of overwriting the new row's icons.
            if (holder.itemView.tag !== item) return@launch
            // A null result shows no status. relationType 1 shows the friend icon, 2 shows the
            // invited text, and any other value shows the add icon.
            if (result == null) {
                holder.invitedText.visibility = View.GONE
                holder.isFriendIcon.visibility = View.GONE
                holder.addIcon.visibility = View.GONE
            } else if (result.relationType == 1) {
                holder.invitedText.visibility = View.GONE
                holder.addIcon.visibility = View.GONE
                holder.isFriendIcon.visibility = View.VISIBLE
            } else if (result.relationType == 2) {
                holder.invitedText.visibility = View.VISIBLE
                holder.addIcon.visibility = View.GONE
                holder.isFriendIcon.visibility = View.GONE
            } else {
                holder.invitedText.visibility = View.GONE
                holder.addIcon.visibility = View.VISIBLE
                holder.isFriendIcon.visibility = View.GONE
            }
        }
    }

    // attachToRoot is false because RecyclerView attaches the row view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_friend_contact_with_index, parent, false))

}
