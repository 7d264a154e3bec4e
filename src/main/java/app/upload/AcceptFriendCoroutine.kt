/*
 * Accepts the given friend's request by delegating to FriendRequestManager when run.
 */
package app.upload

import locket.live.data.db.friends.entity.FriendsEntity

class AcceptFriendCoroutine(private val friend: FriendsEntity) {
    suspend fun run() {
        FriendRequestManager.acceptFriendRequest(friend)
    }
}
