/*
 * Implements HistoryDao against Room's history table by building each query from SQL text and
 * positional arguments. Reads go through list, which expands (?*) list markers, binds the
 * arguments into a pooled RoomSQLiteQuery and runs it through HistoryQuery. Ad hoc writes go
 * through write, which compiles a fresh statement per call. Writes with fixed SQL reuse the
 * statements built in the constructor through shared. Arguments must be passed in the order their
 * placeholders appear, and expand and query must count each list the same way.
 */
package app.history.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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
import kotlin.jvm.functions.Function1;
import locket.live.data.db.history.entity.HistoryEntity;

// Hand-written HistoryDao implementation over the app/history/dao pieces (Room's generated shape)
public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;
    public final RoomDatabase roomDatabase;
    public final HistoryInsertAdapter insertAdapter;
    public final SharedSQLiteStatement setLikedStatement;
    public final SharedSQLiteStatement updateVideoPathStatement;
    public final SharedSQLiteStatement updatePathsStatement;
    public final SharedSQLiteStatement deleteByRemotePathStatement;

    public HistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.roomDatabase = database;
        this.insertAdapter = new HistoryInsertAdapter(database);
        this.setLikedStatement = new UpdateLikedStatement(database);
        this.updateVideoPathStatement = new UpdateVideoPathStatement(database);
        // The same object as updateVideoPathStatement, so both fields acquire and release one
        // compiled statement.
        this.updatePathsStatement = this.updateVideoPathStatement;
        this.deleteByRemotePathStatement = new DeleteByRemotePathStatement(database);
    }

    /** Binds Integer, Boolean (as 0/1), List (each item) and String values in order. */
    private static int bind(androidx.sqlite.db.SupportSQLiteProgram program, int index, Object value) {
        // A list is flattened, with each element taking the next index: ["a","b"] starting at
        // index 1 fills 1 and 2 and returns 3.
        if (value instanceof List) {
            for (Object item : (List) value) {
                index = bind(program, index, item);
            }
            return index;
        }
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Integer) {
            program.bindLong(index, (Integer) value);
        } else if (value instanceof Boolean) {
            program.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else {
            // Any other non-null type is cast to String, so a Long or Double argument throws
            // ClassCastException here.
            program.bindString(index, (String) value);
        }
        return index + 1;
    }

    private static RoomSQLiteQuery query(String sql, Object... args) {
        // Counts one slot per scalar and size slots per list, matching what bind fills: args
        // (["x","y"], "me", 2) give 4.
        int count = 0;
        for (Object arg : args) {
            count += arg instanceof List ? ((List) arg).size() : 1;
        }
        // The pooled query is sized to the bound-argument count computed above.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, count);
        int index = 1;
        for (Object arg : args) {
            index = bind(query, index, arg);
        }
        return query;
    }

    /** Expands each `(?*)` marker to as many placeholders as the list at that position holds. */
    private static String expand(String sql, Object... args) {
        StringBuilder builder = StringUtil.newStringBuilder();
        int argIndex = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            // Every '?' advances argIndex, so the n-th marker pairs with the n-th argument whether
            // or not it is a list marker.
            if (c == '?') {
                if (i + 1 < sql.length() && sql.charAt(i + 1) == '*') {
                    // For example, "IN (?*) AND x=?" with a three-item list becomes "IN (?,?,?)
                    // AND x=?".
                    StringUtil.appendPlaceholders(builder, ((List) args[argIndex]).size());
                    i++;
                } else {
                    builder.append('?');
                }
                argIndex++;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private Object list(String sql, Continuation continuation, Object... args) {
        RoomSQLiteQuery query = query(expand(sql, args), args);
        // false marks the read as needing no transaction; the cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new HistoryQuery(this, query), continuation);
    }

    private Object write(String sql, Continuation continuation, Object... args) {
        // The SQL is expanded eagerly on the calling thread; the lambda then binds the arguments
        // in the same order expand counted them.
        String expanded = expand(sql, args);
        return CoroutinesRoom.execute(database, true, () -> {
            // A fresh statement is compiled per call and closed in the finally block, unlike
            // shared, which hands its statement back for reuse.
            SupportSQLiteStatement statement = database.compileStatement(expanded);
            int index = 1;
            for (Object arg : args) {
                index = bind(statement, index, arg);
            }
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // endTransaction runs on every path; if executeUpdateDelete threw, the transaction
                // was never marked successful and is rolled back.
                database.endTransaction();
                statement.close();
            }
        }, continuation);
    }

    private Object shared(SharedSQLiteStatement shared, Continuation continuation, Object... args) {
        return CoroutinesRoom.execute(database, true, () -> {
            // Each shared statement's SQL comes from its own class, so args must follow that
            // statement's placeholder order.
            SupportSQLiteStatement statement = shared.acquire();
            int index = 1;
            for (Object arg : args) {
                index = bind(statement, index, arg);
            }
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                shared.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object insert(HistoryEntity record, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // insertAndReturnId yields the new row id, which becomes the suspend result.
                long id = insertAdapter.insertAndReturnId(record);
                database.setTransactionSuccessful();
                return id;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object updatePhotoFrom(String destFrom, String type, String uid, Continuation<? super Unit> continuation) {
        // Binds destFrom, type and uid to photo_from, file_type and rcv_firebase_uid in that
        // order.
        return write("UPDATE history SET photo_from=? WHERE file_type=? AND rcv_firebase_uid=?", continuation, destFrom, type, uid);
    }

    @Override
    public Object updateSenderRecords(int destFrom, String sendFirebaseUid, String uid, Continuation<? super Unit> continuation) {
        return write("UPDATE history SET photo_from=? WHERE send_firebase_uid=? AND rcv_firebase_uid=?", continuation, destFrom, sendFirebaseUid, uid);
    }

    @Override
    public Object updateLiked(String remotePath, boolean isLiked, Continuation<? super Unit> continuation) {
        // isLiked is bound first, as 1 or 0, then remotePath.
        return shared(setLikedStatement, continuation, isLiked, remotePath);
    }

    @Override
    public LiveData<List<HistoryEntity>> observeByUid(String uid) {
        String sql = "SELECT * FROM history WHERE send_firebase_uid=? OR rcv_firebase_uid=? ORDER BY create_time DESC";
        // The LiveData reruns the lambda, which acquires a newly bound query, each time Room
        // reports the history table changed; uid fills both placeholders.
        return database.getInvalidationTracker().createLiveData(new String[]{"history"}, false,
                () -> new HistoryQuery(this, query(sql, uid, uid)).call());
    }

    @Override
    public Object findAllByUid(String uid, Continuation<? super List<HistoryEntity>> continuation) {
        return list("SELECT * FROM history WHERE send_firebase_uid =? OR rcv_firebase_uid =? ORDER BY create_time DESC", continuation, uid, uid);
    }

    @Override
    public Object findReceivedByType(int fileType, String selfUID, Continuation<? super List<HistoryEntity>> continuation) {
        return list("SELECT * FROM history WHERE  rcv_firebase_uid =? AND file_type=?", continuation, selfUID, fileType);
    }

    @Override
    public Object findReceivedNotFrom(int fileType, int photoFrom, String selfUID, Continuation<? super List<HistoryEntity>> continuation) {
        return list("SELECT * FROM history WHERE  rcv_firebase_uid =? AND file_type=? AND photo_from!=?", continuation, selfUID, fileType, photoFrom);
    }

    @Override
    public Object findRecentFromSenders(List<String> sendFirebaseId, int fileType, int atMost, String selfUID, int photoFrom, Continuation<? super List<HistoryEntity>> continuation) {
        // sendFirebaseId expands in place of (?*). The clause (file_type=? AND file_type<?)
        // matches only when fileType < atMost: fileType 1 with atMost 3 keeps type-1 rows, while
        // fileType 3 with atMost 3 keeps only rows matching photoFrom or sent to oneself. At most
        // the 3 newest rows return.
        return list("SELECT * FROM history WHERE (send_firebase_uid in (?*) AND rcv_firebase_uid=? AND ((file_type=? AND file_type<?) OR photo_from=? OR rcv_firebase_uid = send_firebase_uid)) ORDER BY create_time DESC LIMIT 3",
                continuation, sendFirebaseId, selfUID, fileType, atMost, photoFrom);
    }

    @Override
    public Object findRecentReceived(String selfUID, int fileType, int atMost, int photoFrom, Continuation<? super List<HistoryEntity>> continuation) {
        // Same filter as findRecentFromSenders without the sender list, and also capped at the
        // three newest rows.
        return list("SELECT * FROM history WHERE rcv_firebase_uid =? AND ((file_type=? AND file_type<?) OR photo_from=? OR rcv_firebase_uid = send_firebase_uid) ORDER BY create_time DESC LIMIT 3",
                continuation, selfUID, fileType, atMost, photoFrom);
    }

    @Override
    public Object updateVideoLocalPath(String videoLocalPath, String uid, String remotePath, Continuation<? super Unit> continuation) {
        // uid is passed twice, so the shared statement binds four arguments in this order.
        return shared(updateVideoPathStatement, continuation, videoLocalPath, uid, uid, remotePath);
    }

    @Override
    public Object deleteByRemotePath(String remotePath, Continuation<? super Unit> continuation) {
        return shared(deleteByRemotePathStatement, continuation, remotePath);
    }

    @Override
    public Object findByRemotePath(String remotePath, Continuation<? super List<HistoryEntity>> continuation) {
        // LIKE with '%' on both sides matches remotePath anywhere in remote_path, so several rows
        // can return, and a '%' or '_' inside remotePath acts as a wildcard.
        return list("SELECT * FROM history WHERE remote_path LIKE '%' || ? || '%' ", continuation, remotePath);
    }

    @Override
    public Object addUnique(String remotePath, HistoryEntity record, Continuation<? super Unit> continuation) {
        // withTransaction runs UpdateHistoryFunction's steps as one transaction, so they commit or
        // roll back together.
        return RoomDatabaseKt.withTransaction(database, new UpdateHistoryFunction(this, remotePath, record), continuation);
    }

    @Override
    public Object addUniqueSender(int destFrom, HistoryEntity record, Continuation<? super Unit> continuation) {
        // Runs HistoryDao's default addUniqueSender inside withTransaction, so its calls on this
        // DAO commit together.
        return RoomDatabaseKt.withTransaction(database,
                (Function1<Continuation<? super Unit>, Object>) c -> HistoryDao.DefaultImpls.addUniqueSender(this, destFrom, record, c), continuation);
    }

    @Override
    public Object deleteByPhotoFrom(String from, String uid, Continuation<? super Unit> continuation) {
        return write("DELETE FROM history WHERE photo_from=? AND rcv_firebase_uid=?", continuation, from, uid);
    }

    @Override
    public Object deleteByType(String type, String uid, Continuation<? super Unit> continuation) {
        return write("DELETE FROM history WHERE file_type=? AND rcv_firebase_uid=?", continuation, type, uid);
    }

    @Override
    public Object deleteFromSenders(String uid, List<String> sendFirebaseId, String type, Continuation<? super Unit> continuation) {
        // Arguments are reordered to match the SQL: sender list first, then type, then uid, even
        // though uid is the first parameter.
        return write("DELETE FROM history WHERE send_firebase_uid IN (?*) AND file_type=? AND rcv_firebase_uid=?", continuation, sendFirebaseId, type, uid);
    }
}
