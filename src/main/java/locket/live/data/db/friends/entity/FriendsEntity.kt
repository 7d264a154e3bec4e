/*
 * Defines the Room row for one friend of one account in the friends table. It is Parcelable, with
 * all twelve fields written and read in constructor order. Equality is narrowed to account,
 * firebase id and server id, so rows that differ elsewhere compare equal.
 */
package locket.live.data.db.friends.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.label.Labeled

@Entity(
    tableName = "friends",
    indices = [
        Index(
            value = ["uid", "phone", "firebaseUid"],
            unique = true
        )
    ]
)
/**
 * The unique index spans uid, phone and firebaseUid together, so the same phone and firebase id
 * may appear once per account. Room generates id when it is left at 0.
 */
data class FriendsEntity(
    var functionFlags: Int,
    val uid: String,
    val phone: String,
    val firstName: String,
    val lastName: String,
    val relationType: Int,
    val relationStatus: Int,
    @ColumnInfo(defaultValue = "") val firebaseUid: String = "",
    @ColumnInfo(defaultValue = "") val avatar: String = "",
    @ColumnInfo(defaultValue = "0") val serverId: Long = 0L,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(defaultValue = "CURRENT_TIMESTAMP") val updateDate: Long = System.currentTimeMillis(),
) : Parcelable, Labeled {
    /**
     * The label is the firebase id, which is empty when the row has none.
     */
    override fun getLabel() = firebaseUid

    val fullName: String
        get() = "$firstName $lastName".trim()

    companion object CREATOR : Parcelable.Creator<FriendsEntity> {
        override fun createFromParcel(source: Parcel) = source.run {
            // Reads must follow writeToParcel's order exactly, and a null string in the parcel
            // fails at the !! assertion.
            FriendsEntity(
                readInt(),
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readInt(),
                readInt(),
                readString()!!,
                readString()!!,
                readLong(),
                readLong(),
                readLong()
            )
        }

        override fun newArray(size: Int): Array<FriendsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(functionFlags)
        writeString(uid)
        writeString(phone)
        writeString(firstName)
        writeString(lastName)
        writeInt(relationType)
        writeInt(relationStatus)
        writeString(firebaseUid)
        writeString(avatar)
        writeLong(serverId)
        writeLong(id)
        writeLong(updateDate)
    }

    override fun equals(other: Any?): Boolean {
        // Phone, names, flags and row id are ignored here, so a copy with changed names or flags
        // still equals the original.
        if (other !is FriendsEntity || !(other.uid == uid && other.firebaseUid == firebaseUid && other.serverId == serverId)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal rows always share a hash.
        var result = uid.hashCode()
        result = 31 * result + firebaseUid.hashCode()
        result = 31 * result + serverId.hashCode()
        return result
    }
}
