/*
 * Passes a friend list and a from-upload flag straight on to the editor activity's avatar update.
 */
package locket.live.ui.photo.status

import locket.live.data.db.friends.entity.FriendsEntity

class TopDesRefresher(private val receiver: StatusEditActivity) :
    (List<FriendsEntity>, Boolean) -> Unit {
    override fun invoke(friends: List<FriendsEntity>, fromUpload: Boolean) {
        receiver.updateFriendAvatars(friends, fromUpload)
    }
}
