/*
 * Records one user's like with name, avatar and time, and implements Parcelable by hand so it can
 * pass between Android components. writeToParcel and CREATOR must keep the same field order.
 */
package locket.live.data.api.bean

import android.os.Parcel
import android.os.Parcelable

data class LikeInfo(
    val fname: String?,
    val lname: String?,
    val create_time: Long,
    val avatar_url: String?,
    val firebase_id: String,
    val image_name: String?
) : Parcelable {
    /**
     * Trimming the edges means an empty first or last name leaves no stray space.
     */
    val displayName: String
        get() = "$fname $lname".trim()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fname)
        out.writeString(lname)
        out.writeLong(create_time)
        out.writeString(avatar_url)
        out.writeString(firebase_id)
        out.writeString(image_name)
    }

    companion object CREATOR : Parcelable.Creator<LikeInfo> {
        override fun createFromParcel(parcel: Parcel): LikeInfo {
            return LikeInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LikeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
