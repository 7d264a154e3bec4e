/*
 * Wraps a TikTok Data payload with a message and parcels both.
 */
package locket.live.core.account.third.tiktok

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonField

data class Response(@JsonField("data") val data: Data, @JsonField("message") val message: String) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Data is written inline with no header of its own, so createFromParcel must read it
        // through Data.CREATOR at the same position, before the message.
        data.writeToParcel(out, flags)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Response> = object : Parcelable.Creator<Response> {
            // The message must be non-null; a null string in the parcel throws here.
            override fun createFromParcel(parcel: Parcel) = Response(Data.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Response>(size)
        }
    }
}
