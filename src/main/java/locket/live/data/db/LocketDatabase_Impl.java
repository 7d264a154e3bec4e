/*
 * Gives Room the concrete database behind LocketDatabase. It creates the five tables from CREATE,
 * names them to the invalidation tracker, empties them in clearAllTables and builds each DAO
 * lazily. TABLES and CREATE have to stay in step, because creating, dropping, clearing and change
 * tracking each read one of them. Each DAO getter hands out one instance per database, created on
 * its first call.
 */
package locket.live.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.cache.dao.CacheDao;
import app.cache.dao.CacheDatabase;
import app.history.dao.HistoryDao;
import app.history.dao.HistoryDaoImpl;
import app.widget.dao.WidgetDao;
import app.widget.dao.WidgetDaoImpl;
import jc.FriendsDao;
import jc.FriendsDaoImpl;

// Hand-written stand-in for the class Room's annotation processor generates for LocketDatabase
public final class LocketDatabase_Impl extends LocketDatabase {
    /**
     * Table names as written in CREATE. "friends" has to be listed for FriendsDaoImpl's LiveData
     * and Flow observers to hear of changes.
     */
    private static final String[] TABLES = {"history", "cache", "friends", "widget", "WidgetFriendsEntity"};
    /**
     * In friends, the unique (uid, phone, firebaseUid) index is what FriendsDaoImpl's INSERT OR
     * REPLACE clashes on. AUTOINCREMENT ids are never reused after a delete, and the updateDate
     * default applies only when an insert leaves that column out.
     */
    private static final String[] CREATE = {
        "CREATE TABLE IF NOT EXISTS `history` (`video_local_path` TEXT, `remote_path` TEXT, `photo_from` INTEGER NOT NULL, `file_type` INTEGER NOT NULL DEFAULT 1, `path` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `first_name` TEXT NOT NULL DEFAULT '', `last_name` TEXT NOT NULL DEFAULT '', `photo_name` TEXT NOT NULL, `rcv_firebase_uid` TEXT NOT NULL DEFAULT '', `send_firebase_uid` TEXT NOT NULL, `is_liked` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_history_create_time` ON `history` (`create_time`)",
        "CREATE TABLE IF NOT EXISTS `cache` (`image_id` INTEGER NOT NULL, `remote_path` TEXT NOT NULL, `photo_from` INTEGER NOT NULL, `file_type` INTEGER NOT NULL DEFAULT 1, `create_time` INTEGER NOT NULL, `first_name` TEXT NOT NULL DEFAULT '', `last_name` TEXT NOT NULL DEFAULT '', `image_avatar` TEXT NOT NULL DEFAULT '', `rcv_firebase_uid` TEXT NOT NULL DEFAULT '', `send_firebase_uid` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_cache_create_time` ON `cache` (`create_time`)",
        "CREATE TABLE IF NOT EXISTS `friends` (`functionFlags` INTEGER NOT NULL, `uid` TEXT NOT NULL, `phone` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `relationType` INTEGER NOT NULL, `relationStatus` INTEGER NOT NULL, `firebaseUid` TEXT NOT NULL DEFAULT '', `avatar` TEXT NOT NULL DEFAULT '', `serverId` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateDate` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_friends_uid_phone_firebaseUid` ON `friends` (`uid`, `phone`, `firebaseUid`)",
        "CREATE TABLE IF NOT EXISTS `widget` (`widgetId` INTEGER NOT NULL, `themeId` INTEGER NOT NULL, `themeSkuId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT NOT NULL, `updateTime` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `WidgetFriendsEntity` (`widgetId` INTEGER NOT NULL, `friendUid` TEXT, `ownerId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
    };

    /**
     * These fields are volatile so that the double-checked getters below see a fully built DAO
     * published by another thread.
     */
    private volatile HistoryDao historyDao;
    private volatile CacheDao cacheDao;
    private volatile FriendsDao friendsDao;
    private volatile WidgetDao widgetDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Gives the schema version to the open helper; a file at another version goes through
        // migration when it opens.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker starts and before the callbacks run, so both
                // see the opened database. Without internalInitInvalidationTracker, no observer
                // would be told of changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each file that opens is accepted without checking its columns against CREATE, so
                // a differing table shows up only in the queries that use it.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // RoomOpenHelper stores the identity hash in the file when it creates it and compares it
        // on each open, so the hash has to change whenever CREATE does.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, delegate, "locket-schema-1", "locket-schema-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no links from views to tables, so tracking
        // covers exactly the names in TABLES.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread, since it writes to the file and vacuums it.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                // The deletes share one transaction, so a failure leaves every table as it was.
                // DELETE FROM does not reset AUTOINCREMENT counters, so new rows continue after
                // the old ids.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller holds an
            // outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HistoryDao historyDao() {
        // The lock is taken only until the first DAO exists, and the inner check keeps two threads
        // from building two DAOs.
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDaoImpl(this);
                }
            }
        }
        return historyDao;
    }

    @Override
    public CacheDao cacheDao() {
        if (cacheDao == null) {
            synchronized (this) {
                if (cacheDao == null) {
                    cacheDao = new CacheDatabase(this);
                }
            }
        }
        return cacheDao;
    }

    @Override
    public FriendsDao friendsDao() {
        if (friendsDao == null) {
            synchronized (this) {
                if (friendsDao == null) {
                    friendsDao = new FriendsDaoImpl(this);
                }
            }
        }
        return friendsDao;
    }

    @Override
    public WidgetDao widgetDao() {
        if (widgetDao == null) {
            synchronized (this) {
                if (widgetDao == null) {
                    widgetDao = new WidgetDaoImpl(this);
                }
            }
        }
        return widgetDao;
    }
}
