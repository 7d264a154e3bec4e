/*
 * Declares the Room database over five entity tables at schema version 1, with one DAO getter per
 * feature and one instance per process, built on first use.
 */
package locket.live.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.CacheDao
import app.history.dao.HistoryDao
import app.widget.dao.WidgetDao
import jc.FriendsDao
import locket.live.data.db.cache.entity.CacheEntity
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.data.db.widget.entity.WidgetEntity
import locket.live.data.db.widget.entity.WidgetFriendsEntity

/**
 * The app's one Room database; LocketDatabase_Impl is its hand-written generated part.
 */
@Database(entities = [HistoryEntity::class, CacheEntity::class, FriendsEntity::class, WidgetEntity::class, WidgetFriendsEntity::class], version = 1)
abstract class LocketDatabase : RoomDatabase() {

    abstract fun historyDao(): HistoryDao

    abstract fun cacheDao(): CacheDao

    abstract fun friendsDao(): FriendsDao

    abstract fun widgetDao(): WidgetDao

    companion object {
        @Volatile
        private var instance: LocketDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): LocketDatabase {
            // In this double-checked lock, the volatile read skips the lock once the instance
            // exists, and the inner check stops two threads from each building one. The
            // application context keeps the singleton from holding an Activity.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, LocketDatabase::class.java, "locket.db")
                    .build().also { instance = it }
            }
        }
    }
}
