/*
 * Room data access for the cache table, whose rows carry a sender uid, a receiver uid, a remote
 * path, a file type and a create time. Count queries and lookups filter by those uids. The
 * recent-item lookups return rows newest first by create_time, capped at three. freshInsert
 * replaces the table contents by calling clearAll and then reinserting, inside one transaction.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import locket.live.data.db.cache.entity.CacheEntity

@Dao
interface CacheDao {

    /**
     * A row counts once even when uid is both its sender and its receiver, since both tests sit in
     * one WHERE.
     */
    @Query("SELECT COUNT(*) FROM cache WHERE send_firebase_uid=:uid OR rcv_firebase_uid=:uid")
    suspend fun countByUid(uid: String): Int

    @Query("SELECT COUNT(*) FROM cache WHERE rcv_firebase_uid=:uid")
    suspend fun countByReceiverUid(uid: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entities: CacheEntity)

    @Delete
    suspend fun delete(entity: CacheEntity)

    /**
     * The IS NULL branch keeps rows that have no path, because remote_path != x is never true for
     * NULL. If remotePath itself is null, only rows with a null remote_path match.
     */
    @Query("SELECT * FROM cache WHERE  rcv_firebase_uid =:selfUID AND (remote_path!=:remotePath OR remote_path IS NULL) AND file_type<:atMost ORDER BY create_time DESC LIMIT 3")
    suspend fun findRecentForSelf(atMost: Int, selfUID: String, remotePath: String?): List<CacheEntity>

    @Query("SELECT * FROM cache WHERE rcv_firebase_uid =:selfUID AND file_type<:atMost ORDER BY create_time DESC LIMIT 3")
    suspend fun findRecentForSelfByType(atMost: Int, selfUID: String): List<CacheEntity>

    @Query("SELECT * FROM cache WHERE send_firebase_uid in (:sendFirebaseId) AND rcv_firebase_uid =:uid AND file_type<:atMost ORDER BY create_time DESC LIMIT 3")
    suspend fun findRecentFromSenders(atMost: Int, uid: String, sendFirebaseId: ArrayList<String>): List<CacheEntity>

    @Query("SELECT * FROM cache WHERE  send_firebase_uid in (:sendFirebaseId)  AND rcv_firebase_uid =:uid AND (remote_path!=:remotePath OR remote_path IS NULL) AND file_type<:atMost ORDER BY create_time DESC LIMIT 3")
    suspend fun findRecentFromSendersExcluding(uid: String, sendFirebaseId: ArrayList<String>, remotePath: String?, atMost: Int): List<CacheEntity>

    @Query("SELECT * FROM cache WHERE send_firebase_uid=:uid OR rcv_firebase_uid=:uid ORDER BY create_time DESC")
    suspend fun findAllByUid(uid: String): List<CacheEntity>

    @Query("DELETE FROM cache WHERE remote_path =:remotePath ")
    suspend fun deleteByRemotePath(remotePath: String)

    /**
     * This is a substring match, so remotePath "abc" finds "x/abc/y"; any % or _ in the argument
     * acts as a wildcard.
     */
    @Query("SELECT * FROM cache WHERE remote_path LIKE '%' || :remotePath || '%' ")
    suspend fun searchByRemotePath(remotePath: String): List<CacheEntity>

    /**
     * Inside the transaction a failed insert also rolls back the clearing, so a failed refill does
     * not leave the table empty.
     */
    @Transaction
    suspend fun freshInsert(entities: Array<CacheEntity>) {
        (this as CacheDatabase).clearAll()
        insertAll(*entities)
    }

}
