/*
 * Shows friends as a grid of square avatar cells fed from a diffed list. One entry, whose serverId
 * is -1, is drawn as the all-friends tile with a fixed image and label. Taps go to onItemClick
 * with the holder's current adapter position.
 */
package locket.live.ui.photo.walkietalkie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.loadImageWithPlaceholder
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.setClickListener

class WalkieTalkieAdapter(val context: Context) : ListAdapter<FriendsEntity, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FriendsEntity>() {
    override fun areItemsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean {
        // Rows count as the same friend when id matches, so DiffUtil can move a row instead of
        // rebinding it.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FriendsEntity, newItem: FriendsEntity): Boolean {
        // Whether content changed is decided by equals, and a true result here skips rebinding the
        // row.
        return oldItem == newItem
    }
}) {
    // Defaults to a no-op, so clicks do nothing until a handler is set.
    var onItemClick: Function1<Int, Unit> = { }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = getItem(position)
        val id = item.serverId
        val view = holder.avatar
        val name = holder.nameView
        // serverId -1 marks the entry that stands for all friends
        if (id == -1L) {
            loadImageWithPlaceholder("all", view, 0, R.drawable.libs_locket_bg_details_post)
            name.setText(R.string.store_my_contact)
        } else {
            loadImageWithPlaceholder(item.avatar, view)
            name.text = item.fullName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_walkie_talkie, parent, false)
        inflate.apply {
            // square cells, four per screen width
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Width is a quarter of the screen width in pixels, and height copies it. For
                // example, a 1080 px wide screen gives 270 px cells.
                this.width = this@WalkieTalkieAdapter.context.resources.displayMetrics.widthPixels / 4
                this.height = width
            }
        }
        val viewHolder = ViewHolder(inflate)
        // The position is read when the click happens, not when the row is bound, so it reflects
        // moves made after binding. It can be NO_POSITION (-1) while the holder is not bound.
        viewHolder.itemView.setClickListener { onItemClick.invoke(viewHolder.bindingAdapterPosition) }
        return viewHolder
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: AppCompatImageView = view.findViewById(R.id.iv_avatar)
        val nameView: AppCompatTextView = view.findViewById(R.id.tv_name)
    }
}
