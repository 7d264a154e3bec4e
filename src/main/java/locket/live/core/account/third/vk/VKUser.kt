/*
 * Parcelable data class for a VK user: id, first and last name, photo and a deactivated flag.
 * writeToParcel and CREATOR must keep the same order: one long, three strings, then one byte. The
 * no-argument constructor gives id 0, empty strings and false.
 */
package locket.live.core.account.third.vk

import android.os.Parcel
import android.os.Parcelable

data class VKUser(val id: Long, val firstName: String, val lastName: String, val photo: String, val deactivated: Boolean) : Parcelable {

    constructor(): this(0,"","","",false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(photo)
        // Read back as true for any nonzero byte.
        parcel.writeByte(if (deactivated) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<VKUser?> = object : android.os.Parcelable.Creator<VKUser?> {
            override fun createFromParcel(parcel: Parcel): VKUser? {
                // The !! reads throw if a string slot holds null; writeToParcel only writes the
                // non-null properties, so parcels made by this class never do.
                return VKUser(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readByte().toInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VKUser?> {
                return arrayOfNulls<VKUser>(size)
            }
        }
    }
}
