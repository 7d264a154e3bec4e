/*
 * A parcelable album record holding a modification date, name, thumbnail Uri, path, total size,
 * cover photo and photo count, plus a bucketId and id that are set only after construction.
 * Equality and hashing use the bucketId, or the name when bucketId is null, so the other fields do
 * not affect whether two records match. writeToParcel and PhotoDirectoryCreator must keep one
 * field order: the creator rebuilds the object through the primary constructor, then assigns
 * bucketId and id last.
 */
package locket.live.picker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PhotoDirectory(var dateModified: Long, var name: String?, var thumbnailUri: Uri?,
                     var path: String?, var totalSize: Long, var coverFile: PhotoFile?, var photoCount: Int):
    Parcelable
{
    var bucketId: String? = null
    var id: Long = 0

    constructor() : this(0)

    // The Int argument is never read; it only separates this overload, and every field starts at
    // zero or null.
    constructor(ignored: Int) : this(0, null, null, null, 0, null, 0)

    override fun describeContents() = 0

    /**
     * Two directories are equal when their bucket ids match, falling back to the name when no bucket id is set
     */
    override fun equals(other: Any?) = if (other is PhotoDirectory) (bucketId ?: name) == (other.bucketId ?: other.name) else false

    override fun hashCode(): Int {
        // Hashes the same key that equals compares; when both bucketId and name are null the hash
        // is 0, and all such directories are equal.
        return (bucketId ?: name).hashCode()
    }

    // Write order must match the constructor argument order, then bucketId and id, that createFromParcel reads back.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out)
        {
            writeLong(dateModified)
            writeString(name)
            writeParcelable(thumbnailUri, flags)
            writeString(path)
            writeLong(totalSize)
            writeParcelable(coverFile, flags)
            writeInt(photoCount)
            writeString(bucketId)
            writeLong(id)
        }
    }

    class PhotoDirectoryCreator: Parcelable.Creator<PhotoDirectory>
    {
        override fun createFromParcel(parcel: Parcel): PhotoDirectory
        {
            return with (parcel)
            {
                PhotoDirectory(readLong(), readString(),
                    readParcelable<Uri>(PhotoDirectory::class.java.classLoader),
                    readString(), readLong(),
                    readParcelable<PhotoFile>(PhotoDirectory::class.java.classLoader), readInt()).apply {
                    // bucketId and id are not constructor parameters, so they are read after
                    // construction, matching the last two writes in writeToParcel.
                    bucketId = readString()
                    id = readLong()
                }
            }
        }
        override fun newArray(size: Int) = arrayOfNulls<PhotoDirectory>(size)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoDirectory> = PhotoDirectoryCreator()
    }
}
