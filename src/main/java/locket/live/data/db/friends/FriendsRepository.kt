/*
 * Keeps the friend rows of the signed-in account, reading the current uid from AccountStore at
 * each call so that lookups and writes are scoped to that owner. Request records follow one path:
 * look for an existing row by phone, then by firebase uid, update it through updateFriendRelation
 * if found, or else insert a new FriendsEntity. Deletions also remove widget links through
 * WidgetRepository, keyed by each friend's firebase uid. Count and observe queries pass status 1
 * as their filter. One shared instance is built lazily from LocketDatabase by getInstance.
 */
package locket.live.data.db.friends

import account.AccountStore
import androidx.lifecycle.LiveData
import app.core.isNotCardNumber
import brush.CollectionsUtil
import jc.FriendsDao
import locket.live.LocketApplication
import locket.live.data.db.LocketDatabase
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.widget.WidgetRepository

/**
 * Takes its DAO in the constructor; getInstance supplies the shared one, but a repository can also
 * be built over any FriendsDao.
 */
class FriendsRepository(val dao: FriendsDao) {
    
    /**
     * Records an outgoing request as relation type 2, status 1. A phone that passes
     * isNotCardNumber is looked up first. For example, with no row by phone but one by firebase
     * uid, the second lookup routes to updateFriendRelation with id and createdDate both 0. An
     * empty firebaseUid skips that lookup and goes straight to the insert.
     */
    suspend fun addSendRequestRecord(phone: String, firebaseUid: String, firstName: String?, lastName: String?, avatarLocalUri: String?) {
        if (phone.isNotCardNumber()) {
            val phoneFriends = dao.getFriendsByPhone(AccountStore.getCurrentUid(), phone)
            if (phoneFriends.isNotEmpty()) {
                updateFriendRelation(0, phone, firebaseUid, 0, avatarLocalUri, firstName, lastName, 2, 1)
                return
            }
        }
        
        if (firebaseUid.isNotEmpty()) {
            val uidFriends = dao.getFriendsByFirebaseUid(AccountStore.getCurrentUid(), firebaseUid)
            if (uidFriends.isNotEmpty()) {
                updateFriendRelation(0, phone, firebaseUid, 0, avatarLocalUri, firstName, lastName, 2, 1)
                return
            }
        }
        
        // createdDate is left to the entity's default
        val entity = FriendsEntity(
            functionFlags = 0,
            uid = AccountStore.getCurrentUid(),
            firebaseUid = firebaseUid,
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            relationType = 2,
            relationStatus = 1,
            phone = phone,
            avatar = avatarLocalUri ?: ""
        )
        // Null names and a null avatar were mapped to empty strings above, so this entity carries
        // no nulls in those fields.
        dao.insertFriend(entity)
    }
    
    /**
     * Same lookup order as addSendRequestRecord, but for an incoming request with relation type 3.
     * The caller's id and createdDate are carried into both the update and the insert, and
     * presetAvatarId fills the avatar.
     */
    suspend fun addRcvRequestRecord(id: Int, phone: String, firebaseUid: String, firstName: String?, lastName: String?, presetAvatarId: String?, createdDate: Long) {
        if (phone.isNotCardNumber()) {
            val phoneFriends = dao.getFriendsByPhone(AccountStore.getCurrentUid(), phone)
            if (phoneFriends.isNotEmpty()) {
                updateFriendRelation(id, phone, firebaseUid, createdDate, presetAvatarId, firstName, lastName, 3, 1)
                return
            }
        }
        
        if (firebaseUid.isNotEmpty()) {
            val uidFriends = dao.getFriendsByFirebaseUid(AccountStore.getCurrentUid(), firebaseUid)
            if (uidFriends.isNotEmpty()) {
                updateFriendRelation(id, phone, firebaseUid, createdDate, presetAvatarId, firstName, lastName, 3, 1)
                return
            }
        }
        
        // On insert, id is stored in functionFlags and createdDate in serverId.
        val entity = FriendsEntity(
            functionFlags = id,
            uid = AccountStore.getCurrentUid(),
            firebaseUid = firebaseUid,
            firstName = firstName ?: "",
            lastName = lastName ?: "",
            relationType = 3,
            relationStatus = 1,
            phone = phone,
            avatar = presetAvatarId ?: "",
            serverId = createdDate
        )
        dao.insertFriend(entity)
    }
    
    /**
     * relationState and state are written as given: the callers above pass 2 or 3 with 1, and
     * updateFriend's fallback passes its own state and isFavorite.
     */
    suspend fun updateFriendRelation(id: Int, phone: String, firebaseUid: String, createdDate: Long, shortFirebaseUid: String?, firstName: String?, lastName: String?, relationState: Int, state: Int) {
        // Update by phone first; when no row matched, write the record keyed by the firebase uid
        if (phone.isNotCardNumber()) {
            // The returned row count decides the path: zero rows updated sends control to the
            // insert below.
            val rowsUpdated = dao.updateFriendByFirebaseUid(
                id, AccountStore.getCurrentUid(), phone, createdDate, shortFirebaseUid ?: "", 
                firstName ?: "", lastName ?: "", relationState, state, System.currentTimeMillis()
            )
            if (rowsUpdated > 0) {
                return
            }
        }
        
        // An empty firebaseUid still reaches this call, since only the phone branch is guarded;
        // both DAO calls stamp System.currentTimeMillis() as their last argument.
        dao.insertFriendRelation(
            id, AccountStore.getCurrentUid(), firebaseUid, createdDate, shortFirebaseUid ?: "", 
            firstName ?: "", lastName ?: "", relationState, state, System.currentTimeMillis()
        )
    }
    
    /**
     * If a row with this phone exists for the owner, that row and the widget links for this
     * firebase uid are removed. Otherwise the row is deleted by firebase uid first.
     */
    suspend fun deleteFriendsRecord(friends: FriendsEntity) {
        if (friends.phone.isNotCardNumber()) {
            // Uses the entity's own uid, not AccountStore, so the check follows whichever owner
            // the passed row belongs to.
            val phoneExists = dao.countFriendsByUidAndPhone(friends.uid, friends.phone)
            if (phoneExists > 0) {
                dao.deleteFriends(listOf(friends))
                WidgetRepository.getInstance().deleteMyWidgetsFriendByFriendUid(
                    listOf(friends.firebaseUid)
                )
                return
            }
        }
        
        dao.deleteFriendByFirebaseUid(friends.uid, friends.firebaseUid)
        WidgetRepository.getInstance().deleteMyWidgetsFriendByFriendUid(
            listOf(friends.firebaseUid)
        )
    }
    
    /**
     * Batch form with no phone check: the rows go straight to the DAO, and every firebase uid in
     * the list is passed on for widget cleanup, even when the list is empty.
     */
    suspend fun deleteFriendsRecord(friendsList: List<FriendsEntity>) {
        dao.deleteFriends(friendsList)
        WidgetRepository.getInstance().deleteMyWidgetsFriendByFriendUid(
            friendsList.map { it.firebaseUid }
        )
    }
    
    suspend fun deleteAllFriend() {
        // The friends are read before the delete, because their firebase uids can't be collected
        // for widget cleanup once the rows are gone.
        val allFriends = dao.getAllFriends(AccountStore.getCurrentUid())
        WidgetRepository.getInstance().deleteMyWidgetsFriendByFriendUid(
            allFriends.map { it.firebaseUid }
        )
        dao.deleteAllFriends(AccountStore.getCurrentUid())
    }
    
    suspend fun getFriendCount(): Int {
        val currentUid = AccountStore.getCurrentUid()
        // Status 1 is the filter passed to the DAO count; observeFriendCount and observeFriends
        // pass the same value.
        val state = 1
        return dao.getFriendCount(state, currentUid)
    }

    fun observeFriendCount(): LiveData<Int> {
        // The uid is read once here, so the returned LiveData stays bound to that owner even if
        // the account changes later.
        val currentUid = AccountStore.getCurrentUid()
        val state = 1
        return dao.observeFriendCount(state, currentUid)
    }

    suspend fun isInFriendsWithFirebaseId(firebaseUid: String): Boolean {
        // No relationType check is made here, unlike in fetchFriendAvatarInfo, so a row holding a
        // pending request also yields true.
        return getFriendByFirebaseId(firebaseUid) != null
    }
    
    suspend fun isInFriendsWithPhone(phone: String): Boolean {
        val currentUid = AccountStore.getCurrentUid()
        return dao.getFriendByPhone(currentUid, phone) != null
    }
    
    suspend fun getFriendByFirebaseId(firebaseUid: String): FriendsEntity? {
        val currentUid = AccountStore.getCurrentUid()
        return dao.getFriendByFirebaseId(currentUid, firebaseUid)
    }

    /**
     * Runs the same query as getFriendByFirebaseId and getFriendRecord.
     */
    suspend fun findFriendByFirebaseId(firebaseUid: String) =
        dao.getFriendByFirebaseId(AccountStore.getCurrentUid(), firebaseUid)

    suspend fun getFriendRecord(friendUid: String) =
        dao.getFriendByFirebaseId(AccountStore.getCurrentUid(), friendUid)

    fun observeFriends() = dao.observeFriends(1, AccountStore.getCurrentUid())
    
    /**
     * Like getFriendAvatarInfoByFireBaseId, but only for an accepted friend (relation 1); a
     * pending request gives null.
     */
    suspend fun fetchFriendAvatarInfo(firebaseUid: String): FriendAvatarInfo? =
        getFriendByFirebaseId(firebaseUid)?.takeIf { it.relationType == 1 }
            ?.let { FriendAvatarInfo(it.firstName, it.lastName, it.avatar) }

    /**
     * Any row for the firebase uid yields info, whatever its relationType; the result is null only
     * when the DAO returns no row.
     */
    suspend fun getFriendAvatarInfoByFireBaseId(firebaseUid: String): FriendAvatarInfo? {
        val currentUid = AccountStore.getCurrentUid()
        val friend = dao.getFriendByFirebaseId(currentUid, firebaseUid)
        return friend?.let {
            FriendAvatarInfo(it.firstName, it.lastName, it.avatar)
        }
    }
    
    /**
     * Tries dao.updateFriend by phone when the phone passes isNotCardNumber. When zero rows
     * change, or the phone fails that check, it uses dao.updateFriendRelation by firebase uid.
     */
    suspend fun updateFriend(featureFlags: Int, phone: String, firebaseUid: String, serverId: Long, avatar: String?, firstName: String?, lastName: String?, state: Int, isFavorite: Int) {
        try {
            if (phone.isNotCardNumber()) {
                val currentUid = AccountStore.getCurrentUid()
                val updatedRows = dao.updateFriend(
                    featureFlags, currentUid, firebaseUid, phone, serverId, 
                    avatar ?: "", firstName ?: "", lastName ?: "", 
                    state, isFavorite, System.currentTimeMillis()
                )
                if (updatedRows > 0) {
                    return
                }
            }
            
            val currentUid = AccountStore.getCurrentUid()
            dao.updateFriendRelation(
                featureFlags, currentUid, firebaseUid, phone, serverId, 
                avatar ?: "", firstName ?: "", lastName ?: "", 
                state, isFavorite, System.currentTimeMillis()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // If either DAO call throws, the write is retried through updateFriendRelation with
            // shifted meanings: avatar goes in as shortFirebaseUid, state as relationState and
            // isFavorite as state. For example, state 1 and isFavorite 0 land as relationState 1
            // and state 0. An exception from this retry is not caught.
            updateFriendRelation(featureFlags, phone, firebaseUid, serverId, avatar, firstName, lastName, state, isFavorite)
        }
    }
    
    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees a fully published instance.
         */
        @Volatile
        private var instance: FriendsRepository? = null
        
        fun getInstance(): FriendsRepository {
            // Double-checked: the lock is taken only while instance is null, and the second check
            // inside it stops two threads from each building a repository.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val context = LocketApplication.appContext
                    // The DAO comes from LocketDatabase for the application context. The shown
                    // code never clears instance, so this repository is reused for every later
                    // call.
                    val dao = LocketDatabase.getInstance(context).friendsDao()
                    FriendsRepository(dao).also { instance = it }
                }
            }
        }
    }
}
