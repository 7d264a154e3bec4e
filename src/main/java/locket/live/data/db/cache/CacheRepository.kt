package locket.live.data.db.cache

import account.AccountStore

import dao.CacheDao

import locket.live.LocketApplication
import locket.live.data.db.LocketDatabase
import locket.live.data.db.cache.entity.CacheEntity

class CacheRepository(
    private val cacheDao: CacheDao
) {

    suspend fun insertCache(vararg entities: CacheEntity) {
        cacheDao.replaceAll(*entities)
    }

    /**
     * Always returns at most 4 rows with the current account as receiver. A null or empty
     * senderList is treated the same way, and filterUid picks which pair of queries runs.
     */
    suspend fun loadCloudImages(filterUid: String?, senderList: ArrayList<String>?): List<CacheEntity> {
        return if (filterUid == null) {
            if (senderList.isNullOrEmpty()) {
                cacheDao.findRecentForSelfByType(
                    limit = 4,
                    rcvFirebaseUid = AccountStore.getCurrentUid()
                )
            } else {
                cacheDao.findRecentFromSenders(
                    limit = 4,
                    rcvFirebaseUid = AccountStore.getCurrentUid(),
                    senderList
                )
            }
        } else {
            if (senderList.isNullOrEmpty()) {
                cacheDao.findRecentForSelf(
                    limit = 4,
                    sendFirebaseUid = filterUid,
                    rcvFirebaseUid = AccountStore.getCurrentUid()
                )
            } else {
                // With both filters set, filterUid is passed as the uid to exclude rather than as
                // the sender to match.
                cacheDao.findRecentFromSendersExcluding(
                    excludeUid = filterUid,
                    senderList,
                    rcvFirebaseUid = AccountStore.getCurrentUid(),
                    limit = 4
                )
            }
        }
    }

    companion object {

        @Volatile
        private var instance: CacheRepository? = null

        /**
         * Double-checked locking builds at most one repository around the database's cacheDao.
         */
        fun getInstance(): CacheRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CacheRepository(LocketDatabase.getInstance(LocketApplication.appContext).cacheDao())
                    }
                }
            }
            // The cast cannot fail: instance is set just above and never reset here.
            return instance as CacheRepository
        }

    }
}
