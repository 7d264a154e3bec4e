/*
 * Handles a confirmed add-friend action for a contact, checked against FriendsRepository by
 * Firebase uid. An existing avatar entry means the two are already friends; otherwise the stored
 * relationType chooses between a toast and a new request.
 */
package app.upload

import android.widget.Toast
import locket.live.R
import locket.live.data.db.friends.FriendsRepository
import contacts.ContactInfo
import app.core.showToast
import app.core.showToastText
import app.core.getString2

class PositiveClickCoroutine(private val friend: ContactInfo) {
    suspend fun run() {
        val repository = FriendsRepository.getInstance()
        if (repository.getFriendAvatarInfoByFireBaseId(friend.firebaseUid) != null
        ) {
            showToast(R.string.already_friend, Toast.LENGTH_SHORT)
            return
        }
        val friend2 = repository.getFriendByFirebaseId(friend.firebaseUid)
        // relationType 2 shows friend_limit (0 equals Toast.LENGTH_SHORT), and 3 shows
        // request_cd_message with the stored name. Null or any other value, e.g. 1, sends a
        // request.
        if (friend2 != null && friend2.relationType == 2) {
            showToast(R.string.friend_limit, 0)
        } else if (friend2 == null || friend2.relationType != 3) {
            FriendRequestManager.requestAddFriend(friend)
        } else {
            showToastText(Toast.LENGTH_SHORT, getString2(
                    R.string.request_cd_message, friend2.fullName
                ))
        }
    }
}
