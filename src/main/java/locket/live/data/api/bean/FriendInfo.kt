/*
 * Converts an API friend record into a FriendsEntity owned by the current uid. It remaps the
 * status and type codes into the entity's numbering, and replaces a null image_url with an empty
 * string and a null id with 0.
 */
package locket.live.data.api.bean

import account.AccountStore
import locket.live.data.db.friends.entity.FriendsEntity

data class FriendInfo(
    val feature_flags:Int,
    val id: Long?,
    val firebase_id: String,
    val fname: String,
    val lname: String,
    val phone: String,
    val status: Int,
    val type: Int,
    val image_url: String?
) {

    /**
     * Status 0 becomes 1 and 2 stays 2. Any other value, 1 for example, falls to 0.
     */
    private fun toRelationStatus(): Int {
        return when(status) {
            0 -> 1
            2 -> 2
            else -> 0
        }
    }

    /**
     * Types 1 and 2 pass through unchanged. Any other value, such as 0 or 5, becomes 3.
     */
    fun toRelationType(): Int {
        return when(type) {
            1 -> 1
            2 -> 2
            else -> 3
        }
    }

    fun toFriendsEntity(): FriendsEntity {
       return FriendsEntity(
           feature_flags,
           AccountStore.getCurrentUid(),
           phone,
           fname,
           lname,
           toRelationType(),
           toRelationStatus(),
           firebase_id,
           image_url ?: "",
           id ?: 0L,)
    }
}
