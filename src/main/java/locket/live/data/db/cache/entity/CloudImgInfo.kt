/*
 * Pairs a cached cloud image with an optional friend record, local file and video paths, an offset
 * and a loading flag, and can be written to a Parcel. The nested CacheEntity is written through
 * its own writeToParcel and read back through CacheEntity.CREATOR, so both formats sit in one
 * parcel in that order.
 */
package locket.live.data.db.cache.entity

import android.os.Parcel
import android.os.Parcelable

import locket.live.data.db.friends.entity.FriendsEntity

class CloudImgInfo(
    val cacheEntity: CacheEntity,
    var friendsEntity: FriendsEntity?,
    var localPath: String?,
    var localVideoPath: String?,
    val offset: Int,
    var loadingFinish: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Equality and hashCode use every field, including the mutable friendsEntity, paths and
     * loadingFinish. Changing one of these after putting the object in a hash-based set or map
     * leaves it under a stale hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudImgInfo) return false

        if (cacheEntity != other.cacheEntity) return false
        if (friendsEntity != other.friendsEntity) return false
        if (localPath != other.localPath) return false
        if (localVideoPath != other.localVideoPath) return false
        if (offset != other.offset) return false
        if (loadingFinish != other.loadingFinish) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cacheEntity.hashCode()
        result = 31 * result + (friendsEntity?.hashCode() ?: 0)
        result = 31 * result + (localPath?.hashCode() ?: 0)
        result = 31 * result + (localVideoPath?.hashCode() ?: 0)
        result = 31 * result + offset
        result = 31 * result + (if (loadingFinish) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CloudImgInfo(cacheEntity=$cacheEntity, friendsEntity=$friendsEntity, localPath=$localPath, localVideoPath=$localVideoPath, offset=$offset, loadingFinish=$loadingFinish)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        cacheEntity.writeToParcel(dest, flags)
        // An int flag of 1 or 0 comes before the friend record so the reader knows whether one
        // follows. Without it, a missing friend could not be told apart from the next fields.
        if (friendsEntity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            friendsEntity!!.writeToParcel(dest, flags)
        }
        dest.writeString(localPath)
        dest.writeString(localVideoPath)
        dest.writeInt(offset)
        dest.writeInt(if (loadingFinish) 1 else 0)
    }


    class CloudImgInfoCreator : Parcelable.Creator<CloudImgInfo> {
        override fun createFromParcel(source: Parcel): CloudImgInfo {
            return CloudImgInfo(
                CacheEntity.CREATOR.createFromParcel(source),
                if(source.readInt() == 0) {
                    null
                } else {
                    FriendsEntity.CREATOR.createFromParcel(source)
                },
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CloudImgInfo?> {
            return arrayOfNulls(size);
        }

    }

    companion object {
        @JvmField
        val CREATOR = CloudImgInfoCreator()
    }

}
