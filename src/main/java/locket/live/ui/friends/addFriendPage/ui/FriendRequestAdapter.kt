/*
 * Shows friend-request rows, each with an avatar, a full name and accept and refuse buttons. As a
 * ListAdapter it diffs entries first by id and then by full equality. Clicks are forwarded to the
 * onAccept and onRefuse callbacks, which do nothing until the owner assigns them.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.loadImageWithPlaceholder

class FriendRequestAdapter :
    ListAdapter<FriendsEntity, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<FriendsEntity>() {
        /**
         * Entries with the same id count as the same row, so an edited entry is rebound in place
         * rather than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Any difference reported by FriendsEntity's equals causes that row to be rebound.
         */
        override fun areContentsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean {
            return oldItem == newItem
        }
    }) {


    var onAccept: (FriendsEntity) -> Unit = { }
    var onRefuse: (FriendsEntity) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_friend_request, parent, false)
        )
        // Replaced with item-bound listeners in onBindViewHolder
        viewHolder.acceptView.setOnClickListener { }
        viewHolder.refuseView.setOnClickListener { }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val item = getItem(position)
        loadImageWithPlaceholder(item.avatar, holder.avatarView)
        holder.nameView.text = item.fullName
        // Listeners are rebuilt on every bind so a recycled holder calls back with its current
        // item, not one it showed earlier.
        val acceptListener = View.OnClickListener { onAccept(item) }
        holder.acceptView.setOnClickListener(acceptListener)

        val refuseListener = View.OnClickListener { onRefuse(item) }
        holder.refuseView.setOnClickListener(refuseListener)
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val avatarView: ImageView = item.findViewById(R.id.avatarIv)

        val nameView: TextView = item.findViewById(R.id.nameTv)

        val acceptView: View = item.findViewById(R.id.acceptIv)

        val refuseView: View = item.findViewById(R.id.refuseIv)

    }
}
