/*
 * Holds sender and recipient ids, a path, a first and last name, an avatar and a message as a
 * Parcelable. writeToParcel writes seven strings in constructor order, and createFromParcel reads
 * them back in that order, so both must change together.
 */
package locket.live.core.fcm

import android.os.Parcel
import android.os.Parcelable
import locket.live.data.db.friends.entity.FriendAvatarInfo

data class TalkieRes(
    val fromId:String,
    val toId: String,
    val path :String,
    val firstName :String,
    val lastName :String,
    val avatar :String,
    val msg: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TalkieRes> {
        override fun createFromParcel(parcel: Parcel): TalkieRes {
            // Arguments mirror the write order exactly. A null string in the parcel fails the
            // non-null assertion and throws.
            return TalkieRes(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TalkieRes?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Because this is declared in the body, equals, hashCode and copy ignore it. It is never
     * parcelled, but it is rebuilt from the name and avatar fields whenever an instance is
     * constructed or unparcelled.
     */
    val avatarInfo = FriendAvatarInfo(firstName, lastName, avatar)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromId)
        parcel.writeString(toId)
        parcel.writeString(path)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(avatar)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }
}
