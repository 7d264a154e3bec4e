package repository

import account.AccountStore
import app.history.dao.HistoryDao
import locket.live.LocketApplication
import locket.live.data.db.LocketDatabase
import locket.live.data.db.history.entity.HistoryEntity

/**
 * The history table of the current account: photos sent and received, by remote path.
 */
class HistoryRepository(val dao: HistoryDao) {

    /** A row with the same id is replaced. */
    suspend fun insert(entity: HistoryEntity) {
        dao.insert(entity)
    }

    suspend fun findByKey(remotePath: String): List<HistoryEntity> = dao.findByRemotePath(remotePath)

    suspend fun isDuplicate(remotePath: String): Boolean = findByKey(remotePath).isNotEmpty()

    /** The downloaded file of a remote path, or "" when none is stored. */
    suspend fun getLocalPath(remotePath: String): String = findByKey(remotePath).firstOrNull()?.path.orEmpty()

    suspend fun deleteByRemotePath(remotePath: String) {
        dao.deleteByRemotePath(remotePath)
    }

    /** Drops the history the given friends sent to the current account. */
    suspend fun deleteFriendsHistory(friendUids: List<String>) {
        dao.deleteFromSenders(AccountStore.getCurrentUid(), friendUids, "0")
    }

    /** Whether the current account holds invites (file_type 0 rows). */
    suspend fun shouldClear(): Boolean = dao.findReceivedByType(0, AccountStore.getCurrentUid()).isNotEmpty()

    /** The invites (file_type 0 rows) the current account received; without containSelf, self-sent ones are left out. */
    suspend fun queryHistory(containSelf: Boolean): List<HistoryEntity> =
        dao.findReceivedByType(0, AccountStore.getCurrentUid()).filter { containSelf || it.sendFirebaseUid != it.rcvFirebaseUid }

    /** Drops the invites these friends sent; null drops them all. */
    suspend fun clearIds(friendUids: List<String>?) {
        if (friendUids == null) dao.deleteByType("0", AccountStore.getCurrentUid())
        else dao.deleteFromSenders(AccountStore.getCurrentUid(), friendUids, "0")
    }

    /**
     * Removes the experience pictures (photo_from 5) shown to accounts without friends, so the
     * widgets refreshed next show only real photos.
     */
    suspend fun awaitHistoryReady() {
        dao.deleteByPhotoFrom("5", AccountStore.getCurrentUid())
    }

    companion object {
        @Volatile
        private var instance: HistoryRepository? = null

        @JvmStatic
        fun getInstance(): HistoryRepository {
            return instance ?: synchronized(this) {
                instance ?: HistoryRepository(LocketDatabase.getInstance(LocketApplication.appContext).historyDao())
                    .also { instance = it }
            }
        }
    }
}
