/*
 * Lists store contacts. The data is filled once at construction, either with a single all-contacts
 * placeholder or with the FriendsEntity items among the given parcelables. Binding draws the
 * placeholder from a drawable with a fixed label. Real contacts show their avatar with a border
 * color that is resolved when the adapter is attached.
 */
package locket.live.ui.store

import android.os.Parcelable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.getColorCompat
import app.core.loadResourceImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import app.core.loadImageWithPlaceholder

internal class ContactsAdapter(contacts: Array<Parcelable>, isShowPlaceholder: Boolean) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_store_contact, null) {
    // serverId -1 marks the entry that stands for all contacts
    val placeholder: FriendsEntity = FriendsEntity(0, "", "", "", "", 1, 0, serverId = -1L)
    /**
     * Stays 0 until the adapter is attached, so rows bound before that get border color 0.
     */
    var borderColor = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        borderColor = getColorCompat(context, R.color.libs_locket_background_Dp_100)
    }

    init {
        data.clear()
        // The placeholder replaces the contacts rather than joining them, and the contacts
        // argument is ignored in this case.
        if (isShowPlaceholder) {
            data.add(placeholder)
        } else {
            for (parcelable in contacts) {
                // Parcelables of other types are dropped without error.
                if (parcelable is FriendsEntity) {
                    data.add(parcelable)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as FriendsEntity
        val avatarView = holder.getView<ImageView>(R.id.iv_avatar)
        // The check uses equals, so a contact whose fields all equal the placeholder's would also
        // be drawn as the all-contacts tile.
        if (item == placeholder) {
            loadResourceImage(R.drawable.libs_locket_bg_details_post, 0, avatarView)
            holder.setText(R.id.tv_name, R.string.store_my_contact)
        } else {
            loadImageWithPlaceholder(item.avatar, avatarView, borderColor)
            holder.setText(R.id.tv_name, item.fullName)
        }
    }
}
