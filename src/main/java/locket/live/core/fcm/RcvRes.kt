/*
 * Carries a received item (sender and recipient ids, first and last name, message text, an Int
 * file type and two paths) as a Parcelable. writeToParcel and CREATOR must agree on field order:
 * seven strings and one Int, with the Int in seventh place.
 */
package locket.live.core.fcm

import android.os.Parcel
import android.os.Parcelable

data class RcvRes(
    val path :String,
    val fromId:String,
    val toId: String,
    val firstName :String,
    val lastName :String,
    val msg: String,
    val fileType : Int,
    val videoPath : String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RcvRes> {
        override fun createFromParcel(parcel: Parcel): RcvRes {
            // Reads values in the same order writeToParcel wrote them. Each string is asserted
            // non-null, so a null string in the parcel throws instead of yielding a partial
            // object.
            return RcvRes(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RcvRes?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(fromId)
        parcel.writeString(toId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(msg)
        // fileType is the only Int, written between msg and videoPath. Moving it here or in
        // createFromParcel would misread every later field.
        parcel.writeInt(fileType)
        parcel.writeString(videoPath)
    }

    override fun describeContents(): Int {
        return 0
    }
}
