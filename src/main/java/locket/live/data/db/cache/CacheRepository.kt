/*
 * Wraps the cache DAO in a process-wide singleton that writes cached cloud images in bulk and
 * reads recent ones for the signed-in account. Every read passes the uid from AccountStore at call
 * time.
 */
package locket.live.data.db.cache

import account.AccountStore

import app.cache.dao.CacheDao

import locket.live.LocketApplication
import locket.live.data.db.LocketDatabase
import locket.live.data.db.cache.entity.CacheEntity

class CacheRepository(
    val dao: CacheDao
) {

    suspend fun insertCache(vararg entities: CacheEntity) {
        dao.freshInsert(arrayOf(*entities))
    }

    /**
     * The choice depends on two inputs. A null filterUid keeps it out of the query, and a null or
     * empty senderList drops the sender filter. For example, filterUid "x" with senderList ["a"]
     * takes the last branch.
     */
    suspend fun loadCloudImages(filterUid: String?, senderList: ArrayList<String>?): List<CacheEntity> {
        return if (filterUid == null) {
            if (senderList.isNullOrEmpty()) {
                dao.findRecentForSelfByType(4, AccountStore.getCurrentUid())
            } else {
                dao.findRecentFromSenders(4, AccountStore.getCurrentUid(), senderList)
            }
        } else {
            if (senderList.isNullOrEmpty()) {
                dao.findRecentForSelf(4, AccountStore.getCurrentUid(), filterUid)
            } else {
                dao.findRecentFromSendersExcluding(AccountStore.getCurrentUid(), senderList, filterUid, 4)
            }
        }
    }

    companion object {

        @Volatile
        private var instance: CacheRepository? = null

        fun getInstance(): CacheRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CacheRepository(LocketDatabase.getInstance(LocketApplication.appContext).cacheDao())
                    }
                }
            }
            return instance as CacheRepository
        }

    }
}
