/*
 * Holds the fields of a TikTok token or error reply, mapped from JSON keys by Gson and made
 * Parcelable by hand. writeToParcel and CREATOR must handle the ten fields in the same order,
 * since a Parcel carries no field names.
 */
package locket.live.core.account.third.tiktok

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonField

data class Data(@JsonField("captcha") val captcha: String?, @JsonField("desc_url") val descUrl: String?, @JsonField("description") val description: String?, @JsonField("error_code") val errorCode: Int?, @JsonField("open_id") val openId: String?, @JsonField("scope") val scope: String?, @JsonField("access_token") val accessToken: String?, @JsonField("expires_in") val expiresIn: String?, @JsonField("refresh_token") val refreshToken: String?, @JsonField("refresh_expires_in") val refreshExpiresIn: String?) : Parcelable {
    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int  = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(captcha)
        out.writeString(descUrl)
        out.writeString(description)
        // A nullable Int needs a presence flag: null writes just 0, while errorCode 5 writes 1 and
        // then 5, so the reader knows whether a second int follows.
        if (errorCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(errorCode)
        }
        out.writeString(openId)
        out.writeString(scope)
        out.writeString(accessToken)
        out.writeString(expiresIn)
        out.writeString(refreshToken)
        out.writeString(refreshExpiresIn)
    }

    override fun toString(): String =
        "Data(captcha=$captcha, desc_url=$descUrl, description=$description, error_code=$errorCode, open_id=$openId, scope=$scope, access_token=$accessToken, expires_in=$expiresIn, refresh_token=$refreshToken, refresh_expires_in=$refreshExpiresIn)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            // Reads in write order; the flag int is read first, and a second readInt runs only
            // when that flag is non-zero, matching the two-int case above.
            override fun createFromParcel(parcel: Parcel) = Data(
                parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
    }
}
