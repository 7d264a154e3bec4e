/*
 * This Room entity maps the cache table, one row per cloud image with sender and receiver uids,
 * names and a timestamp, indexed on create_time. It implements Parcelable by hand: writeToParcel
 * emits the fields in constructor order, and CacheEntityCreator reads them back in that same
 * order. Some fields are also exposed through the HistoryEntityBuilder accessor overrides.
 */
package locket.live.data.db.cache.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import app.history.HistoryEntityBuilder

@Entity(
    tableName = "cache",
    indices = [Index("create_time")]
)
/**
 * id defaults to 0, which with autoGenerate lets Room assign the key on insert. send_firebase_uid
 * declares no SQL default, unlike the other string columns, so its empty default applies only when
 * the object is built in Kotlin.
 */
data class CacheEntity(
    @ColumnInfo(name = "image_id")
    val imageId: Long,
    @ColumnInfo(name = "remote_path")
    val remotePath: String,

    @ColumnInfo(
        name = "photo_from"
    )
    val photoFrom: Int,

    @ColumnInfo(name = "file_type", defaultValue = "1")
    val fileType: Int,

    @ColumnInfo(name = "create_time")
    val createTime: Long,

    @ColumnInfo(name = "first_name", defaultValue = "")
    val firstName: String = "",

    @ColumnInfo(name = "last_name", defaultValue = "")
    val lastName: String = "",

    @ColumnInfo(name = "image_avatar", defaultValue = "")
    val imageAvatar: String = "",
    @ColumnInfo(name = "rcv_firebase_uid", defaultValue = "")
    val rcvFirebaseUid: String = "",
    @ColumnInfo(
        name = "send_firebase_uid"
    )
    val sendFirebaseUid: String = "",
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
) : HistoryEntityBuilder(), Parcelable {

    /**
     * The timestamp comes from createTime, the same column the table index covers.
     */
    override fun getTimestamp(): Long = createTime

    override fun getDefaultName(): String = rcvFirebaseUid

    override fun describeContents(): Int = 0

    override fun getLabel(): String = sendFirebaseUid

    override fun getWidth(): Int = photoFrom

    override fun getHeight(): Int = fileType

    override fun getPath(): String = firstName

    override fun getTitle(): String = remotePath

    override val url: String get() = lastName

    /**
     * The write order is the parcel format. createFromParcel reads the same eleven values in the
     * same order, so adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(imageId)
        dest.writeString(remotePath)
        dest.writeInt(photoFrom)
        dest.writeInt(fileType)
        dest.writeLong(createTime)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(imageAvatar)
        dest.writeString(rcvFirebaseUid)
        dest.writeString(sendFirebaseUid)
        dest.writeLong(id)
    }


    class CacheEntityCreator : Parcelable.Creator<CacheEntity> {
        override fun createFromParcel(source: Parcel): CacheEntity {
            // Each string is read with !! because writeToParcel writes only non-null String
            // fields. A parcel written elsewhere with a null string would throw a
            // NullPointerException here.
            return CacheEntity(
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<CacheEntity?> {
            return arrayOfNulls(size);
        }

    }

    companion object {
        @JvmField
        val CREATOR = CacheEntityCreator()


        /**
         * This shared instance has imageId 0, photoFrom -1 and fileType 1, which matches the
         * file_type column default. Its id of 0 means Room would generate a key if it were
         * inserted.
         */
        @JvmField
        val EMPTY = CacheEntity(
            0,
            "",
            -1,
            1,
            0
        )
    }

}
