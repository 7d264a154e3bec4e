/*
 * Carries a friend's first name, last name and avatar url. Gson serializes it under short field
 * names, and it passes between Android components as a Parcelable whose read order mirrors
 * writeToParcel.
 */
package locket.live.data.db.friends.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FriendAvatarInfo(
    @SerializedName("a") val firstName: String,
    @SerializedName("b") val lastName: String,
    @SerializedName("c") val avatarUrl: String,
) : Parcelable {
    /**
     * Builds an entry with an empty avatar url.
     */
    constructor(firstName: String, lastName: String) : this(firstName, lastName, "")

    /**
     * Trimming drops the joining space when a part is empty, so first name A with an empty last
     * name gives A.
     */
    fun getFullName() = "$firstName $lastName".trim()

    companion object CREATOR : Parcelable.Creator<FriendAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): FriendAvatarInfo {
            return FriendAvatarInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FriendAvatarInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(firstName)
        writeString(lastName)
        writeString(avatarUrl)
    }
}
