/*
 * Immutable Parcelable record of six Strings and an Int fileType; @Parcelize generates the parcel
 * code, and equality compares all seven properties.
 */
package locket.live.core.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LikedRes(
    val firstName: String,
    val lastName: String,
    val avatar: String,
    val imgPath: String,
    val fileType: Int,
    val fromId: String,
    val toId: String
) : Parcelable {

    override fun toString(): String =
        "LikedRes(firstName=$firstName, lastName=$lastName, avatar=$avatar, imgPath=$imgPath, fileType=$fileType, fromId=$fromId$toId)"
}
