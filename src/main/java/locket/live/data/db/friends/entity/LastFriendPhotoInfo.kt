/*
 * Describes a friend's most recent photo: its file type, local path, remote path and the friend's
 * avatar info. Gson serializes it under short names. It is parcelled with the nested
 * FriendAvatarInfo written inline first, then path, remote path and file type.
 */
package locket.live.data.db.friends.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LastFriendPhotoInfo(
    @SerializedName("d") val fileType: Int,
    @SerializedName("b") val path: String,
    @SerializedName("c") val remotePath: String,
    @SerializedName("a") val friendAvatarInfo: FriendAvatarInfo,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LastFriendPhotoInfo> {
        override fun createFromParcel(parcel: Parcel): LastFriendPhotoInfo {
            // The nested avatar is read with its own creator before the other fields, the same
            // order writeToParcel uses, even though the constructor takes it last.
            val friendAvatarInfo = FriendAvatarInfo.CREATOR.createFromParcel(parcel)
            val path = parcel.readString()!!
            val remotePath = parcel.readString()!!
            val fileType = parcel.readInt()
            return LastFriendPhotoInfo(fileType, path, remotePath, friendAvatarInfo)
        }

        override fun newArray(size: Int): Array<LastFriendPhotoInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Combines the same four properties that the generated data-class equals compares, so equal
     * values keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = friendAvatarInfo.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + remotePath.hashCode()
        result = 31 * result + fileType
        return result
    }

    override fun toString(): String {
        return "LastFriendPhotoInfo(friendAvatarInfo=$friendAvatarInfo, path=$path, remotePath=$remotePath, fileType=$fileType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        friendAvatarInfo.writeToParcel(this, flags)
        writeString(path)
        writeString(remotePath)
        writeInt(fileType)
    }
}
