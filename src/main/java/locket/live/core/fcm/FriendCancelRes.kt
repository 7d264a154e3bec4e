/*
 * Immutable Parcelable record of four Strings; @Parcelize generates the parcel code, and equality
 * compares all four.
 */
package locket.live.core.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FriendCancelRes(
    val fromId: String,
    val fromPhone: String,
    val toId: String,
    val msg: String
) : Parcelable {

    override fun toString(): String =
        "FriendCancelRes(fromId=$fromId, fromPhone=$fromPhone$toId, msg=$msg)"
}
