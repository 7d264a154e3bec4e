/*
 * Serves the cache table through Room. Each suspend method hands a callable to
 * CoroutinesRoom.execute, or to withTransaction for freshInsert, and returns whatever that call
 * returns for the given continuation. Reads go through list, which expands ?* list placeholders
 * and binds arguments in order, or through count when the result is a single number. Writes use
 * the adapters and shared statements built once in the constructor. Each shared statement is
 * acquired, run inside its own transaction and released afterwards, so it can be reused.
 */
package app.cache.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import locket.live.data.db.cache.entity.CacheEntity;

// Hand-written CacheDao implementation over the app/cache/dao pieces (Room's generated shape)
public final class CacheDatabase implements CacheDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CacheEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<CacheEntity> updateAdapter;
    public final SharedSQLiteStatement deleteByPathStatement;
    public final SharedSQLiteStatement clearAllStatement;

    public CacheDatabase(RoomDatabase database) {
        this.database = database;
        // An id of 0 is inserted as NULL through nullif, and a row that conflicts is replaced
        // rather than rejected.
        this.insertAdapter = new EntityInsertionAdapter<CacheEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cache` (`image_id`,`remote_path`,`photo_from`,`file_type`,`create_time`,`first_name`,`last_name`,`image_avatar`,`rcv_firebase_uid`,`send_firebase_uid`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheEntity entity) {
                statement.bindLong(1, entity.getImageId());
                statement.bindString(2, entity.getRemotePath());
                statement.bindLong(3, entity.getPhotoFrom());
                statement.bindLong(4, entity.getFileType());
                statement.bindLong(5, entity.getCreateTime());
                statement.bindString(6, entity.getFirstName());
                statement.bindString(7, entity.getLastName());
                statement.bindString(8, entity.getImageAvatar());
                statement.bindString(9, entity.getRcvFirebaseUid());
                statement.bindString(10, entity.getSendFirebaseUid());
                statement.bindLong(11, entity.getId());
            }
        };
        // This adapter's statement deletes the row with the entity's id. No other field is bound,
        // so delete depends only on the id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CacheEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `cache` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.deleteByPathStatement = new DeleteByPathStatement(database);
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM cache";
            }
        };
    }

    /**
     * Builds the final SQL and its bindings from args, in placeholder order. A ?* marks where the
     * next argument, which must be a List, expands to one placeholder per element, while a plain ?
     * consumes one argument. For example, findRecentFromSenders with two sender ids gives in (?,?)
     * and four bindings: the two ids, then uid, then atMost.
     */
    private Object list(String sql, Continuation continuation, Object... args) {
        StringBuilder builder = StringUtil.newStringBuilder();
        int argIndex = 0;
        int count = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?' && i + 1 < sql.length() && sql.charAt(i + 1) == '*') {
                int size = ((List) args[argIndex++]).size();
                StringUtil.appendPlaceholders(builder, size);
                count += size;
                i++;
            } else {
                if (c == '?') {
                    argIndex++;
                    count++;
                }
                builder.append(c);
            }
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count);
        int index = 1;
        for (Object arg : args) {
            // Every argument is flattened the same way, so a List fills consecutive indexes and
            // any other value fills one. An Integer binds as a long and null as NULL; anything
            // else must be a String or the cast throws.
            List items = arg instanceof List ? (List) arg : java.util.Collections.singletonList(arg);
            for (Object item : items) {
                if (item == null) {
                    query.bindNull(index);
                } else if (item instanceof Integer) {
                    query.bindLong(index, (Integer) item);
                } else {
                    query.bindString(index, (String) item);
                }
                index++;
            }
        }
        // The query runs outside a transaction and can be cancelled through the signal.
        // QueryCacheEntitiesA receives the built query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new QueryCacheEntitiesA(this, query), continuation);
    }

    /**
     * Runs a one-column query with uid bound to index 1 and yields its first value, or 0 when the
     * cursor has no row. The cursor is closed and the query released even if reading fails.
     */
    private Object count(String sql, String uid, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindString(1, uid);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), (Callable<Integer>) () -> {
            android.database.Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }

    /** Empties the cache table; freshInsert runs it inside its transaction. */
    public void clearAll() {
        SupportSQLiteStatement statement = clearAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released only after the transaction ends, which returns it to the
            // shared statement for the next call.
            clearAllStatement.release(statement);
        }
    }

    @Override
    public Object countByUid(String uid, Continuation<? super Integer> continuation) {
        // Both ?1 references use the single binding, so a row matches when uid is either the
        // sender or the receiver.
        return count("SELECT COUNT(*) FROM cache WHERE send_firebase_uid=?1 OR rcv_firebase_uid=?1", uid, continuation);
    }

    @Override
    public Object countByReceiverUid(String uid, Continuation<? super Integer> continuation) {
        return count("SELECT COUNT(*) FROM cache WHERE rcv_firebase_uid=?", uid, continuation);
    }

    @Override
    public Object insertAll(CacheEntity[] entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertEntitiesCallable(this, entities), continuation);
    }

    @Override
    public Object delete(CacheEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateEntityCallable(this, entity), continuation);
    }

    @Override
    public Object findRecentForSelf(int atMost, String selfUID, String remotePath, Continuation<? super List<CacheEntity>> continuation) {
        // atMost is an exclusive upper bound on file_type, not a row count; LIMIT 3 keeps the
        // three newest rows. Rows with a NULL remote_path still match through IS NULL. A null
        // remotePath binds NULL, and then only NULL-path rows pass.
        return list("SELECT * FROM cache WHERE  rcv_firebase_uid =? AND (remote_path!=? OR remote_path IS NULL) AND file_type<? ORDER BY create_time DESC LIMIT 3", continuation, selfUID, remotePath, atMost);
    }

    @Override
    public Object findRecentForSelfByType(int atMost, String selfUID, Continuation<? super List<CacheEntity>> continuation) {
        return list("SELECT * FROM cache WHERE rcv_firebase_uid =? AND file_type<? ORDER BY create_time DESC LIMIT 3", continuation, selfUID, atMost);
    }

    @Override
    public Object findRecentFromSenders(int atMost, String uid, ArrayList<String> sendFirebaseId, Continuation<? super List<CacheEntity>> continuation) {
        return list("SELECT * FROM cache WHERE send_firebase_uid in (?*) AND rcv_firebase_uid =? AND file_type<? ORDER BY create_time DESC LIMIT 3", continuation, sendFirebaseId, uid, atMost);
    }

    @Override
    public Object findRecentFromSendersExcluding(String uid, ArrayList<String> sendFirebaseId, String remotePath, int atMost, Continuation<? super List<CacheEntity>> continuation) {
        // Arguments are passed in placeholder order, with the sender list for ?* first, then uid,
        // remotePath and atMost, although the method takes them in a different order.
        return list("SELECT * FROM cache WHERE  send_firebase_uid in (?*)  AND rcv_firebase_uid =? AND (remote_path!=? OR remote_path IS NULL) AND file_type<? ORDER BY create_time DESC LIMIT 3", continuation, sendFirebaseId, uid, remotePath, atMost);
    }

    @Override
    public Object findAllByUid(String uid, Continuation<? super List<CacheEntity>> continuation) {
        // uid is passed twice because each plain ? consumes its own argument.
        return list("SELECT * FROM cache WHERE send_firebase_uid=? OR rcv_firebase_uid=? ORDER BY create_time DESC", continuation, uid, uid);
    }

    @Override
    public Object deleteByRemotePath(String remotePath, Continuation<? super Unit> continuation) {
        // Binds remotePath to the shared delete-by-path statement and runs it in its own
        // transaction. The statement is released after the transaction ends, whether or not the
        // delete succeeded.
        return CoroutinesRoom.execute(database, true, (Callable<Unit>) () -> {
            SupportSQLiteStatement statement = deleteByPathStatement.acquire();
            statement.bindString(1, remotePath);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                deleteByPathStatement.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object searchByRemotePath(String remotePath, Continuation<? super List<CacheEntity>> continuation) {
        // Matches rows whose remote_path contains remotePath anywhere. A % or _ inside remotePath
        // acts as a LIKE wildcard.
        return list("SELECT * FROM cache WHERE remote_path LIKE '%' || ? || '%' ", continuation, remotePath);
    }

    @Override
    public Object freshInsert(CacheEntity[] entities, Continuation<? super Unit> continuation) {
        // CacheInsertAction runs inside a Room transaction through withTransaction, so its steps
        // commit together or roll back together if it throws.
        return RoomDatabaseKt.withTransaction(database, new CacheInsertAction(this, entities), continuation);
    }
}
