/*
 * Immutable Parcelable record of ten fields; @Parcelize generates the parcel writing and reading
 * from the constructor properties.
 */
package locket.live.core.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Generated equals and hashCode compare all ten properties, including agree, serverId and
 * functionFlags.
 */
@Parcelize
data class FriendAgreeRes(
    val fromId: String,
    val toId: String,
    val fromPhone: String,
    val fromFirstName: String,
    val fromLastName: String,
    val fromAvatar: String,
    val agree: Boolean,
    val msg: String,
    val serverId: Long,
    val functionFlags: Int
) : Parcelable {

    override fun toString(): String =
        "FriendAgreeRes(fromId=$fromId$toId, fromPhone=$fromPhone, fromFirstName=$fromFirstName, fromLastName=$fromLastName, fromAvatar=$fromAvatar, agree=$agree, msg=$msg, serverId=$serverId, functionFlags=$functionFlags"
}
