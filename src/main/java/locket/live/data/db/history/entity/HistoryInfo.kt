/*
 * Pairs a history row with the friend whose firebaseUid matches its send_firebase_uid, which Room
 * fills in through @Relation, and makes the pair Parcelable. The friend may be absent, so the
 * parcel carries a presence flag ahead of the friend's fields.
 */
package locket.live.data.db.history.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Embedded
import androidx.room.Relation

import locket.live.data.db.friends.entity.FriendsEntity

data class HistoryInfo(
    @Embedded
    val historyEntity: HistoryEntity,

    @Relation(
        parentColumn = "send_firebase_uid",
        entityColumn = "firebaseUid")
    val friendsEntity: FriendsEntity?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        historyEntity.writeToParcel(parcel, flags)
        // A flag of 0 marks a missing friend and a flag of 1 comes before the friend's own fields;
        // createFromParcel checks the same flag before it reads further.
        if (friendsEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            friendsEntity.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryInfo> {
        override fun createFromParcel(parcel: Parcel): HistoryInfo {
            // HistoryEntity is read first because writeToParcel writes it first, and its reader
            // must consume exactly what its writer wrote, or the flag would be read from the wrong
            // position.
            return HistoryInfo(
                HistoryEntity.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { hasFriend ->
                    if (hasFriend == 0) null else FriendsEntity.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<HistoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
