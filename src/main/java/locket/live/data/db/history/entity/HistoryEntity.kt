/*
 * Defines the Room row for the history table and lets the same object serve as a PhotoItem and a
 * Parcelable. The PhotoItem overrides return the stored columns, while resolveFilePath builds a
 * storage path from remotePath, path and sendFirebaseUid and then trims a leading slash through
 * PathNormalizer. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * because the parcel carries values by position and not by name.
 */
package locket.live.data.db.history.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.File

import locket.live.data.db.cache.entity.CacheEntity
import photo.PhotoItem

/**
 * Room creates an index on create_time together with the table, so changing these indices changes
 * the schema Room expects.
 */
@Entity(tableName = "history", indices = [Index(value = ["create_time"])])
data class HistoryEntity(
    @ColumnInfo(name = "video_local_path")
    val videoLocalPath: String?,
    @ColumnInfo(name = "remote_path")
    val remotePath: String?,
    @ColumnInfo(name = "photo_from")
    val photoFrom: Int,
    @ColumnInfo(name = "file_type", defaultValue = "1")
    val fileType: Int,

    @ColumnInfo(name = "path")
    val path: String,
    @ColumnInfo(name = "create_time")
    val createTime: Long,
    @ColumnInfo(name = "first_name", defaultValue = "")
    val firstName: String = "",
    @ColumnInfo(name = "last_name", defaultValue = "")
    val lastName: String = "",
    @ColumnInfo(name = "photo_name")
    val photoName: String = "",
    @ColumnInfo(name = "rcv_firebase_uid", defaultValue = "")
    val rcvFirebaseUid: String = "",
    @ColumnInfo(name = "send_firebase_uid")
    val sendFirebaseUid: String = "",
    @ColumnInfo(name = "is_liked")
    val isLiked: Boolean = false,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
) : PhotoItem(), Parcelable {
    /**
     * Each PhotoItem override returns a stored column without conversion, so photoFrom and
     * fileType reach callers as the raw ints kept in the table.
     */
    override fun getTimestamp() = createTime

    override fun getReceiverUid() = rcvFirebaseUid

    override fun getSenderUid() = sendFirebaseUid

    override fun getPhotoSource() = photoFrom

    override fun getMediaType() = fileType

    override fun getGivenName(): String = firstName

    override fun getRemoteLocation(): String? {
        return remotePath
    }

    override fun getFamilyName(): String = lastName


    /** Resolve đường dẫn file. Với photoFrom = 0, nếu remotePath rỗng hoặc nằm trong /data thì dùng sendFirebaseUid + tên file của path. */
    fun resolveFilePath(): String? {
        var resolved = remotePath
        // Only photoFrom 0 takes the fallback; for other sources a null remotePath stays null, and
        // the method then returns null.
        if (photoFrom == 0 && (remotePath.isNullOrEmpty() || remotePath.startsWith("/data"))) {
            // Example: sendFirebaseUid "abc", path "/storage/emulated/0/pic.jpg" and remotePath
            // "/data/user/0/x.jpg" give "abc/pic.jpg"; if path has no separator, the whole path is
            // used as the file name.
            resolved = sendFirebaseUid + "/" + path.substringAfterLast(File.separator)
        }
        // Only one leading slash is removed, so "/uid/a.jpg" becomes "uid/a.jpg" while "//a" keeps
        // one slash.
        return resolved?.let { PathNormalizer.stripLeadingSlash(it) }
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so adding or moving a field means editing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoLocalPath)
        parcel.writeString(remotePath)
        parcel.writeInt(photoFrom)
        parcel.writeInt(fileType)
        parcel.writeString(path)
        parcel.writeLong(createTime)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(photoName)
        parcel.writeString(rcvFirebaseUid)
        parcel.writeString(sendFirebaseUid)
        // isLiked is written as the int 1 or 0, and any non-zero int is read back as true.
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryEntity> {
        init {
            // Builds an empty placeholder entry once when the class is loaded.
            HistoryEntity(null, null, -1, 1, "", 0L)
        }

        /**
         * Strings for non-null properties are read with !!, which holds because writeToParcel
         * writes them from non-null values; a parcel laid out differently would throw here.
         */
        override fun createFromParcel(parcel: Parcel): HistoryEntity {
            return HistoryEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<HistoryEntity?> {
            return arrayOfNulls(size)
        }
    }

    /** Convert history to cache entity. */
    fun toCacheEntity(): CacheEntity = CacheEntity(
        createTime,
        remotePath ?: "",
        photoFrom,
        fileType,
        createTime,
        firstName,
        lastName,
        "",
        rcvFirebaseUid,
        sendFirebaseUid,
        0L
    )

    object PathNormalizer {
        @JvmStatic
        fun stripLeadingSlash(path: String): String = if (path.startsWith("/")) path.substring(1) else path
    }
}
