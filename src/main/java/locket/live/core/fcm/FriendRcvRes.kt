/*
 * Immutable Parcelable record of seven Strings, a Long serverId and an Int functionFlags;
 * @Parcelize generates the parcel code, and generated equality compares all nine properties.
 */
package locket.live.core.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FriendRcvRes(
    val firstName: String,
    val lastName: String,
    val phone: String,
    val fromId: String,
    val toId: String,
    val msg: String,
    val avatar: String,
    val serverId: Long,
    val functionFlags: Int
) : Parcelable {

    override fun toString(): String =
        "FriendRcvRes(firstName=$firstName, lastName=$lastName, phone=$phone, fromId=$fromId$toId, msg=$msg, avatar=$avatar, serverId=$serverId, functionFlags=$functionFlags"
}
