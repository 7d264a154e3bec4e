package jc

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import locket.live.data.db.friends.entity.FriendsEntity

/**
 * Rows of the friends table belong to the account in `uid`; relationType 1 is a friend, 2 a sent
 * and 3 a received request.
 */
@Dao
interface FriendsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(friend: FriendsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(friends: List<FriendsEntity>)

    @Transaction
    suspend fun insertFriend(friend: FriendsEntity) {
        insert(friend)
    }

    @Delete
    suspend fun deleteFriends(friends: List<FriendsEntity>)

    @Query("DELETE FROM friends WHERE uid=:uid")
    suspend fun deleteAllFriends(uid: String)

    @Query("DELETE FROM friends WHERE uid=:uid AND firebaseUid=:firebaseUid")
    suspend fun deleteFriendByFirebaseUid(uid: String, firebaseUid: String): Int

    @Query("UPDATE friends SET functionFlags=:functionFlags, relationType=:relationType, avatar=:avatar, firstName=:firstName, lastName=:lastName, relationStatus=:relationStatus, serverId=:serverId, updateDate=:updateDate WHERE uid=:uid AND phone=:phone")
    suspend fun updateFriendByFirebaseUid(functionFlags: Int, uid: String, phone: String, serverId: Long, avatar: String?, firstName: String, lastName: String, relationType: Int, relationStatus: Int, updateDate: Long): Int

    @Query("UPDATE friends SET functionFlags=:functionFlags, relationType=:relationType, avatar=:avatar, firstName=:firstName, lastName=:lastName, relationStatus=:relationStatus, serverId=:serverId, updateDate=:updateDate WHERE uid=:uid AND firebaseUid=:firebaseUid")
    suspend fun insertFriendRelation(functionFlags: Int, uid: String, firebaseUid: String, serverId: Long, avatar: String?, firstName: String, lastName: String, relationType: Int, relationStatus: Int, updateDate: Long): Int

    @Query("UPDATE friends SET functionFlags=:functionFlags, relationType=:relationType, avatar=:avatar, firstName=:firstName, lastName=:lastName, relationStatus=:relationStatus, serverId=:serverId, updateDate=:updateDate, firebaseUid=:firebaseUid WHERE uid=:uid AND phone=:phone")
    suspend fun updateFriend(functionFlags: Int, uid: String, firebaseUid: String, phone: String, serverId: Long, avatar: String?, firstName: String, lastName: String, relationType: Int, relationStatus: Int, updateDate: Long): Int

    @Query("UPDATE friends SET functionFlags=:functionFlags, relationType=:relationType, avatar=:avatar, firstName=:firstName, lastName=:lastName, relationStatus=:relationStatus, phone=:phone, serverId=:serverId, updateDate=:updateDate WHERE uid=:uid AND firebaseUid=:firebaseUid")
    suspend fun updateFriendRelation(functionFlags: Int, uid: String, firebaseUid: String, phone: String, serverId: Long, avatar: String?, firstName: String, lastName: String, relationType: Int, relationStatus: Int, updateDate: Long): Int

    @Query("SELECT * FROM friends WHERE uid=:uid AND phone=:phone")
    suspend fun getFriendsByPhone(uid: String, phone: String): List<FriendsEntity>

    @Query("SELECT * FROM friends WHERE uid=:uid AND firebaseUid=:firebaseUid")
    suspend fun getFriendsByFirebaseUid(uid: String, firebaseUid: String): List<FriendsEntity>

    @Query("SELECT * FROM friends WHERE uid=:uid")
    suspend fun getAllFriends(uid: String): List<FriendsEntity>

    @Query("SELECT * FROM friends WHERE relationType=:relationType AND uid=:uid")
    suspend fun getFriendsByUid(relationType: Int, uid: String): List<FriendsEntity>

    @Query("SELECT * FROM friends WHERE relationType=:relationType AND uid=:uid")
    fun observeFriends(relationType: Int, uid: String): LiveData<List<FriendsEntity>>

    @Query("SELECT * FROM friends WHERE relationType=:relationType AND uid=:uid")
    fun observeRelationsByType(relationType: Int, uid: String): Flow<List<FriendsEntity>>

    @Query("SELECT COUNT(*) FROM friends WHERE uid=:uid AND phone=:phone")
    suspend fun countFriendsByUidAndPhone(uid: String, phone: String): Int

    @Query("SELECT COUNT(*) FROM friends WHERE relationType=:relationType AND uid=:uid")
    suspend fun getFriendCount(relationType: Int, uid: String): Int

    @Query("SELECT COUNT(*) FROM friends WHERE relationType=:relationType AND uid=:uid")
    fun observeFriendCount(relationType: Int, uid: String): LiveData<Int>

    @Query("SELECT * FROM friends WHERE uid=:uid AND phone=:phone LIMIT 1")
    suspend fun getFriendByPhone(uid: String, phone: String): FriendsEntity?

    @Query("SELECT * FROM friends WHERE uid=:uid AND firebaseUid=:firebaseUid LIMIT 1")
    suspend fun getFriendByFirebaseId(uid: String, firebaseUid: String): FriendsEntity?

    @Query("SELECT * FROM friends WHERE uid=:uid AND serverId=:serverId LIMIT 1")
    suspend fun getFriendByServerId(uid: String, serverId: Long): FriendsEntity?
}
