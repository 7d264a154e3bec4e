/*
 * Lists friends with an avatar, a name and a selection mark driven by the selectedItems set. A
 * full convert draws all three, and the payload convert runs the base handling and then re-applies
 * only the mark.
 */
package locket.live.ui.widget.friends

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.loadImageWithPlaceholder

class FriendsAdapter : BaseQuickAdapter<FriendsEntity, BaseViewHolder>(R.layout.list_friend_widget_item) {

    /**
     * Membership uses FriendsEntity's equals and hashCode, so rows show a change only after
     * callers change the set and notify.
     */
    val selectedItems = HashSet<FriendsEntity>()

    override fun convert(holder: BaseViewHolder, item: FriendsEntity) {
        val avatar = holder.getView<ImageView>(R.id.iv_avatar)

        loadImageWithPlaceholder(item.avatar, avatar)

        holder.setText(R.id.tv_name, item.fullName)
        holder.getView<ImageView>(R.id.imgSelected).isSelected = selectedItems.contains(item)
    }

    /**
     * The mark is re-applied after the base call, so a payload rebind reflects the current set.
     */
    override fun convert(holder: BaseViewHolder, item: FriendsEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.getView<ImageView>(R.id.imgSelected).isSelected = selectedItems.contains(item)
    }
}
