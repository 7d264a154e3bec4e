/*
 * Reuses one inflated friend-request row. Each bind call clears the frame, adds the row back, and
 * sets the name, the avatar and which buttons show. The buttons depend on the overload and, for
 * stored entities, on the SearchType: a friend avatar gets none, and a contact gets only an accept
 * button, which sends a request.
 */
package locket.live.ui.friends.addFriendPage.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.core.AppCoroutineScope
import app.core.loadImageWithPlaceholder
import app.friends.addfriend.FriendRequestContext
import app.friends.addfriend.ReceiveRequestUtils
import app.friends.addfriend.SendRequestUtils
import app.friends.addfriend.sendFriendRequest
import contacts.ContactInfo
import kotlinx.coroutines.launch
import locket.live.R
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.friends.model.FriendsViewModel

/**
 * The invite-code search result: one row with the found user and the action their relation allows.
 */
class SearchResultView(
    val activity: FragmentActivity,
    val viewModel: FriendsViewModel,
    val fragment: AddFriendFragment,
    context: Context,
) : FrameLayout(context) {
    /**
     * Inflated once without attaching, so show can add the same row back after removeAllViews.
     */
    private val holder = FriendRequestAdapter.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.layout_friend_request, this, false)
    )

    private fun show(name: String, avatar: String?, accept: (() -> Unit)?, refuse: (() -> Unit)?) {
        removeAllViews()
        addView(holder.itemView)
        holder.nameView.text = name
        loadImageWithPlaceholder(avatar, holder.avatarView)
        // A null action hides its button; the click listeners are replaced on every bind, so no
        // action from an earlier result remains.
        holder.acceptView.visibility = if (accept == null) View.GONE else View.VISIBLE
        holder.acceptView.setOnClickListener { accept?.invoke() }
        holder.refuseView.visibility = if (refuse == null) View.GONE else View.VISIBLE
        holder.refuseView.setOnClickListener { refuse?.invoke() }
    }

    fun bindItem(friend: FriendAvatarInfo, type: SearchType) {
        show(friend.getFullName(), friend.avatarUrl, null, null)
    }

    fun bindItem(entity: FriendsEntity, type: SearchType) {
        // Every type other than RECEIVE_REQUEST offers only the remove-request dialog, on the
        // refuse button.
        if (type == SearchType.RECEIVE_REQUEST) {
            val utils = ReceiveRequestUtils(activity)
            show(entity.fullName, entity.avatar, { utils.acceptFriend(entity) }, { utils.onRefuseClicked(entity) })
        } else {
            show(entity.fullName, entity.avatar, null) { SendRequestUtils(activity).showRemoveRequestDialog(entity) }
        }
    }

    fun bindContact(contact: ContactInfo, type: SearchType) {
        // A contact without a display name shows an empty name; accept launches the send on
        // AppCoroutineScope rather than on a view-bound scope.
        show(contact.displayName ?: "", contact.photoUri, {
            AppCoroutineScope.launch { sendFriendRequest(FriendRequestContext(activity, viewModel), contact) }
        }, null)
    }
}
