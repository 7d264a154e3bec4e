/*
 * Takes the loaded friends list and fills the send screen's two adapters. An empty list is
 * replaced by a single entry built from the current account, so the list passed on is never empty.
 * specificSend records which case applied: false for the self entry, true for real friends.
 */
package locket.live.ui.photo

import account.AccountStore
import contacts.InvitePhotoStore
import locket.live.data.db.friends.entity.FriendsEntity

class FriendsLoadedHandler(private val activity: PhotoSendActivity) : (Any?) -> Unit {
    override fun invoke(friendsObj: Any?) {
        val friendList = friendsObj as List<FriendsEntity>
        val userList = ArrayList<FriendsEntity>()
        if (friendList.isEmpty()) {
            // Per-user key: uid "42" reads "42_function_flags". A missing value defaults to 0.
            val key = AccountStore.getCurrentUid() + "_" + "function_flags"
            val flags = InvitePhotoStore.prefs.getInt(key, 0)
            val uid = AccountStore.getCurrentUid()
            val phone = AccountStore.getAccessToken()
            val currentUser = AccountStore.getCurrentUser()
            val firstName = currentUser?.firstName ?: ""
            val lastName = currentUser?.lastName ?: ""
            val serverId = AccountStore.getCurrentServerId()
            val avatar = currentUser?.imageUrl ?: ""
            val selfFriend = FriendsEntity(flags, uid, phone, firstName, lastName, 1, 0, "", avatar, serverId)
            activity.specificSend = false
            userList.add(selfFriend)
        } else {
            activity.specificSend = true
            userList.addAll(friendList)
        }
        // The bottom adapter is filled from the main adapter only after this update, so it sees
        // the refreshed real friends and selection.
        activity.friendsAdapter.updateFriends(userList, activity.friend)
        val adapter = activity.friendsAdapter
        val subList = adapter.getRealFriends()
        val selection = adapter.selectedIds
        activity.bottomAdapter.setFriendsAndSelection(subList, selection)
    }
}
