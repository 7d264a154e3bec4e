/*
 * Looks up the friend list for a phone number and firebase id, sent together as parameters to the
 * friend list endpoint, and returns just the list.
 */
package api

import com.renrafen.lib.net.Params
import com.google.gson.reflect.TypeToken
import locket.live.data.api.bean.FriendInfo

class FriendsListCall(
    private val phone: String,
    private val firebaseId: String,
) {

    suspend operator fun invoke(): List<FriendInfo>? {
        val response = LocketApi.request<List<FriendInfo>>(
            url = LocketApi.FRIEND_LIST_URL,
            params = Params.create("phone", phone, "firebase_id", firebaseId),
            type = FriendsListType().type
        )
        return when {
            // Only a successful reply without data maps to emptyList(), so "no friends" stays
            // distinct from an unsuccessful reply, whose data is returned as it is and may be
            // null.
            response.success && response.data == null -> {
                emptyList()
            }
            else -> response.data
        }
    }

    class FriendsListType : TypeToken<List<FriendInfo>>()
}
