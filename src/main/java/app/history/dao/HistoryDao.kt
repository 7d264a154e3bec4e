/*
 * Room access to the history table, filtered by sender and receiver uids, remote path, file type
 * and photo source. observeByUid returns LiveData that Room re-emits when the table changes. The
 * other reads are suspend lists, several ordered by create_time descending. Writes are suspend
 * updates, deletes and a replacing insert. The two @Transaction helpers run a cleanup step and
 * then the insert as one unit.
 */
package app.history.dao

import account.AccountStore
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import locket.live.data.db.history.entity.HistoryEntity

@Dao
interface HistoryDao {

    /**
     * With REPLACE, a row whose key conflicts is deleted before the new one is written, and the
     * returned Long is the inserted rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: HistoryEntity): Long

    @Query(
        "UPDATE history SET photo_from=:destFrom WHERE file_type=:type AND rcv_firebase_uid=:uid"
    )
    suspend fun updatePhotoFrom(destFrom: String, type: String, uid: String)

    @Query("UPDATE history SET photo_from=:destFrom WHERE send_firebase_uid=:sendFirebaseUid AND rcv_firebase_uid=:uid")
    suspend fun updateSenderRecords(destFrom: Int, sendFirebaseUid: String, uid: String)

    @Query(
        "UPDATE history SET is_liked=:isLiked WHERE remote_path =:remotePath"
    )
    suspend fun updateLiked(remotePath: String, isLiked: Boolean)

    @Query(
        "SELECT * FROM history WHERE send_firebase_uid=:uid OR rcv_firebase_uid=:uid ORDER BY create_time DESC"
    )
    fun observeByUid(uid: String): LiveData<MutableList<HistoryEntity>>

    @Query(
        "SELECT * FROM history WHERE send_firebase_uid =:uid OR rcv_firebase_uid =:uid ORDER BY create_time DESC"
    )
    suspend fun findAllByUid(uid: String): MutableList<HistoryEntity>

    @Query("SELECT * FROM history WHERE  rcv_firebase_uid =:selfUID AND file_type=:fileType")
    suspend fun findReceivedByType(fileType: Int, selfUID: String): MutableList<HistoryEntity>

    @Query("SELECT * FROM history WHERE  rcv_firebase_uid =:selfUID AND file_type=:fileType AND photo_from!=:photoFrom")
    suspend fun findReceivedNotFrom(fileType: Int, photoFrom: Int, selfUID: String): MutableList<HistoryEntity>

    /**
     * Keeps rows received by selfUID from one of the listed senders. Each row must either have
     * fileType (also below atMost), have photo_from equal to photoFrom, or share sender and
     * receiver. Only the three newest are returned.
     */
    @Query(
        "SELECT * FROM history WHERE (send_firebase_uid in (:sendFirebaseId) AND rcv_firebase_uid=:selfUID AND ((file_type=:fileType AND file_type<:atMost) OR photo_from=:photoFrom OR rcv_firebase_uid = send_firebase_uid)) ORDER BY create_time DESC LIMIT 3"
    )
    suspend fun findRecentFromSenders(
      sendFirebaseId: List<String>,
      fileType: Int,
      atMost: Int,
      selfUID: String,
      photoFrom: Int
    ): MutableList<HistoryEntity>

    /**
     * Same filter as findRecentFromSenders, but without restricting the sender.
     */
    @Query(
        "SELECT * FROM history WHERE rcv_firebase_uid =:selfUID AND ((file_type=:fileType AND file_type<:atMost) OR photo_from=:photoFrom OR rcv_firebase_uid = send_firebase_uid) ORDER BY create_time DESC LIMIT 3"
    )
    suspend fun findRecentReceived(
      selfUID: String,
      fileType: Int,
      atMost: Int,
      photoFrom: Int
    ): MutableList<HistoryEntity>

    @Query("UPDATE history SET video_local_path=:videoLocalPath WHERE  (send_firebase_uid =:uid OR rcv_firebase_uid =:uid) AND remote_path =:remotePath")
    suspend fun updateVideoLocalPath(videoLocalPath: String, uid: String, remotePath: String)

    /**
     * Substring match, because remotePath is wrapped in % wildcards: 'a/b' also deletes a row
     * whose path is 'x/a/b/c'.
     */
    @Query("DELETE FROM history WHERE remote_path LIKE '%' || :remotePath || '%'")
    suspend fun deleteByRemotePath(remotePath: String)

    /**
     * Uses the same containment match as deleteByRemotePath, so it returns exactly the rows that
     * call would remove.
     */
    @Query("SELECT * FROM history WHERE remote_path LIKE '%' || :remotePath || '%' ")
    suspend fun findByRemotePath(remotePath: String): MutableList<HistoryEntity>

    @Transaction
    suspend fun addUnique(remotePath: String, record: HistoryEntity) {
        // Clearing every row whose path contains remotePath before inserting leaves one record for
        // that path. Inside the transaction, a failed insert rolls the delete back.
        deleteByRemotePath(remotePath)
        insert(record)
    }

    @Transaction
    suspend fun addUniqueSender(destFrom: Int, record: HistoryEntity) {
        // Sets photo_from to destFrom on every existing row from this record's sender to the
        // current account, then adds the new record.
        updateSenderRecords(destFrom, record.sendFirebaseUid, AccountStore.getCurrentUid())
        insert(record)
    }

    @Query("DELETE FROM history WHERE photo_from=:from AND rcv_firebase_uid=:uid")
    suspend fun deleteByPhotoFrom(from: String, uid: String)

    @Query("DELETE FROM history WHERE file_type=:type AND rcv_firebase_uid=:uid")
    suspend fun deleteByType(type: String, uid: String)

    /**
     * Deletes only the given type received by uid from the listed senders; rows from other senders
     * stay.
     */
    @Query("DELETE FROM history WHERE send_firebase_uid IN (:sendFirebaseId) AND file_type=:type AND rcv_firebase_uid=:uid")
    suspend fun deleteFromSenders(uid: String, sendFirebaseId: List<String>, type: String)

}
