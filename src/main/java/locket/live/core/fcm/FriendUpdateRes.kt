/*
 * Immutable Parcelable record of six Strings, a Long serverId and an Int functionFlags; @Parcelize
 * generates the parcel code, and generated equals and hashCode cover all eight properties.
 */
package locket.live.core.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FriendUpdateRes(
    val fromId: String,
    val toId: String,
    val fromPhone: String,
    val fromFirstName: String,
    val fromLastName: String,
    val fromAvatar: String,
    val serverId: Long,
    val functionFlags: Int
) : Parcelable {

    override fun toString(): String =
        "FriendUpdateRes(fromId=$fromId$toId, fromPhone=$fromPhone, fromFirstName=$fromFirstName, fromLastName=$fromLastName, fromAvatar=$fromAvatar, serverId=$serverId, functionFlags=$functionFlags"
}
