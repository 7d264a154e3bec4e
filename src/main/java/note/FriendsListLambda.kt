/*
 * Fills the note screen's recipient list when a friends list arrives: an empty list is replaced by
 * one entry built from the current account, otherwise the rows are used as they are. It then hooks
 * a one-shot layout listener on the recipient RecyclerView, installs the item click handler, and
 * loads the list into sendToAdapter. Next it copies that adapter's real friends and selected ids
 * into sendBottomAdapter. The keyboardVisible flag set here is later read by SendNoteLambda to
 * pick the recipient ids.
 */
package note

import account.AccountStore
import contacts.InvitePhotoStore
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.picker.ui.ItemClickHandler
import locket.live.ui.photo.note.NoteActivity

internal class FriendsListLambda(private val activity: NoteActivity) : (List<FriendsEntity>) -> Unit {
    override fun invoke(rowFriends: List<FriendsEntity>) {
        val friendsList = mutableListOf<FriendsEntity>()
        if (rowFriends.isEmpty()) {
            // The flags come from a preference key prefixed with the current uid, and default to 0
            // when the key is absent.
            val flag = InvitePhotoStore.prefs.getInt("${AccountStore.getCurrentUid()}_function_flags", 0)
            val entity = FriendsEntity(
                functionFlags = flag,
                uid = AccountStore.getCurrentUid(),
                phone = AccountStore.getAccessToken(),
                firstName = AccountStore.getCurrentUser()?.firstName ?: "",
                lastName = AccountStore.getCurrentUser()?.lastName ?: "",
                relationType = 1,
                relationStatus = 0,
                avatar = AccountStore.getCurrentUser()?.imageUrl ?: "",
                serverId = AccountStore.getCurrentServerId()
            )
            // With no friends, only the account's own entry is listed, and false makes
            // SendNoteLambda send to the own server id.
            activity.keyboardVisible = false
            friendsList.add(entity)
        } else {
            activity.keyboardVisible = true
            friendsList.addAll(rowFriends)
        }
        activity.apply {
            binding.rvSendTo.addOnLayoutChangeListener(NoteLayoutChangeListener(this))
            val itemClickHandler = ItemClickHandler(this, 1)
            sendToAdapter.setOnItemClickListener(itemClickHandler)
            // A copy is passed, so the adapter never holds this local mutable list.
            sendToAdapter.updateFriends(ArrayList(friendsList), friend)
            // These are read only after updateFriends, so the bottom adapter mirrors the freshly
            // loaded data.
            val realFriends = sendToAdapter.getRealFriends()
            val selectedIds = sendToAdapter.selectedIds
            sendBottomAdapter.setFriendsAndSelection(realFriends, selectedIds)
        }
    }
}
