/*
 * Reads and writes rows of the friends table for the FriendsDao interface, on one RoomDatabase.
 * Writes run with inTransaction true, through CoroutinesRoom.execute or withTransaction. Reads go
 * through execute, which adds a cancellation signal. Observers go through the invalidation tracker
 * or createFlow, and both are keyed to the friends table. Each operation hands its arguments, and
 * usually this DAO, to a Callable of the jc package; that Callable can reach the adapters and
 * statements held in the public final fields, which the constructor builds once. Parameterized
 * reads are bound by query, which accepts only Integer and String arguments.
 */
package jc;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import locket.live.data.db.friends.entity.FriendsEntity;

// Hand-written FriendsDao implementation over the jc callables (Room's generated shape)
public final class FriendsDaoImpl implements FriendsDao {
    public final RoomDatabase db;
    /**
     * Holds the same instance as db, since both are assigned from the one constructor argument.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FriendsEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<FriendsEntity> handleAdapter;
    public final SharedSQLiteStatement deleteFriend;
    public final SharedSQLiteStatement updatePair;
    public final SharedSQLiteStatement updatePairAlt;
    public final SharedSQLiteStatement updateFriend;
    public final SharedSQLiteStatement updateFriendAlt;
    public final SharedSQLiteStatement updateFriendProfile;
    public final SharedSQLiteStatement updateFriendRelation;

    public FriendsDaoImpl(RoomDatabase db) {
        this.db = db;
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<FriendsEntity>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces any row that clashes on the primary key or on the
                // unique (uid, phone, firebaseUid) index. nullif(?, 0) turns an id of 0 into NULL,
                // so SQLite assigns the next AUTOINCREMENT id. For example, an entity with id 0
                // becomes a new row, while one with id 7 overwrites row 7.
                return "INSERT OR REPLACE INTO `friends` (`functionFlags`,`uid`,`phone`,`firstName`,`lastName`,`relationType`,`relationStatus`,`firebaseUid`,`avatar`,`serverId`,`id`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FriendsEntity entity) {
                // Positions 1 to 12 follow the column list of createQuery one for one; reordering
                // either side shifts values into the wrong columns.
                statement.bindLong(1, entity.getFunctionFlags());
                statement.bindString(2, entity.getUid());
                statement.bindString(3, entity.getPhone());
                statement.bindString(4, entity.getFirstName());
                statement.bindString(5, entity.getLastName());
                statement.bindLong(6, entity.getRelationType());
                statement.bindLong(7, entity.getRelationStatus());
                statement.bindString(8, entity.getFirebaseUid());
                statement.bindString(9, entity.getAvatar());
                statement.bindLong(10, entity.getServerId());
                statement.bindLong(11, entity.getId());
                statement.bindLong(12, entity.getUpdateDate());
            }
        };
        // This adapter only deletes. It matches rows by id alone, so the entity's other fields
        // play no part.
        this.handleAdapter = new EntityDeletionOrUpdateAdapter<FriendsEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `friends` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FriendsEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Removes every row of one uid, whatever its phone or firebaseUid.
        this.deleteFriend = statement(db, "DELETE FROM friends WHERE uid=?");
        // Deletes only the rows that match both uid and firebaseUid.
        this.updatePair = statement(db, "DELETE FROM friends WHERE uid=? AND firebaseUid=?");
        // Refers to the very same statement object as updatePair, so both fields run the same
        // DELETE.
        this.updatePairAlt = this.updatePair;
        // In all four updates below, placeholders 1 to 6 are functionFlags, relationType, avatar,
        // firstName, lastName and relationStatus, in that order.
        String set = "UPDATE friends SET functionFlags=?, relationType=?, avatar=?, firstName=?, lastName=?, relationStatus=?, ";
        // Placeholders 7 to 10 are serverId, updateDate, uid and phone, so rows are matched by uid
        // and phone.
        this.updateFriend = statement(db, set + "serverId=?, updateDate=? WHERE uid=? AND phone=?");
        // Same as updateFriend, but slots 9 and 10 match by uid and firebaseUid.
        this.updateFriendAlt = statement(db, set + "serverId=?, updateDate=? WHERE uid=? AND firebaseUid=?");
        // Also rewrites firebaseUid in slot 9, then matches by uid and phone in slots 10 and 11.
        this.updateFriendProfile = statement(db, set + "serverId=?, updateDate=?, firebaseUid=? WHERE uid=? AND phone=?");
        // Also rewrites phone, which here takes slot 7 ahead of serverId, and matches by uid and
        // firebaseUid in slots 10 and 11. Because phone is part of the unique index, a new phone
        // that makes the triple equal to another row's makes SQLite reject the update.
        this.updateFriendRelation = statement(db, set + "phone=?, serverId=?, updateDate=? WHERE uid=? AND firebaseUid=?");
    }

    /**
     * Wraps fixed SQL in a SharedSQLiteStatement, which compiles it on first acquire and hands the
     * same compiled statement to later callers while it is free.
     */
    private static SharedSQLiteStatement statement(RoomDatabase db, String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    /**
     * Builds a read query with one bind slot per argument, numbered from 1 in argument order. An
     * Integer binds as a long, and any other argument is cast to String, so a Long such as
     * serverId would throw ClassCastException; this is why getFriendByServerId binds by hand. For
     * example, query(sql, 2, "u1") binds slot 1 to 2 and slot 2 to "u1".
     */
    private static RoomSQLiteQuery query(String sql, Object... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer) {
                query.bindLong(i + 1, (Integer) args[i]);
            } else {
                query.bindString(i + 1, (String) args[i]);
            }
        }
        return query;
    }

    /**
     * Every caller in this class passes false. The cancellation signal lets Room stop the running
     * query when the calling coroutine is cancelled.
     */
    private Object execute(boolean inTransaction, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, inTransaction, DBUtil.createCancellationSignal(), callable, continuation);
    }

    @Override
    public Object insert(FriendsEntity friend, Continuation<? super Unit> continuation) {
        // Writes use the overload without a cancellation signal, and inTransaction true runs the
        // callable inside a transaction.
        return CoroutinesRoom.execute(db, true, new InsertFriendCallable(this, friend), continuation);
    }

    @Override
    public Object insertAll(List<FriendsEntity> friends, Continuation<? super Unit> continuation) {
        // The list is copied first, so changes the caller makes after this call do not reach what
        // the callable later writes.
        return CoroutinesRoom.execute(db, true, new InsertFriendsCallable(this, new ArrayList(friends)), continuation);
    }

    @Override
    public Object insertFriend(FriendsEntity friend, Continuation<? super Unit> continuation) {
        // Unlike insert, the work runs under withTransaction, a suspending transaction whose block
        // can call other suspend DAO methods and have them commit or roll back together.
        return RoomDatabaseKt.withTransaction(db, new FriendInsertTransaction(this, friend), continuation);
    }

    @Override
    public Object deleteFriends(List<FriendsEntity> friends, Continuation<? super Unit> continuation) {
        // Unlike insertAll, the list is passed as is, so the caller has to leave it unchanged
        // until the write has run.
        return CoroutinesRoom.execute(db, true, new HandleFriendsCallable(this, friends), continuation);
    }

    @Override
    public Object deleteAllFriends(String uid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new DeleteFriendCallable(this, uid), continuation);
    }

    @Override
    public Object deleteFriendByFirebaseUid(String uid, String firebaseUid, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(db, true, new UpdateFriendPairCallable(this, uid, firebaseUid), continuation);
    }

    @Override
    public Object updateFriendByFirebaseUid(int functionFlags, String uid, String phone, long serverId, String avatar, String firstName, String lastName, int relationType, int relationStatus, long updateDate, Continuation<? super Integer> continuation) {
        // Arguments reach the callable in the placeholder order of updateFriend: flags, type,
        // avatar, names, status, serverId, updateDate, then uid and phone. This is not the
        // method's own parameter order.
        return CoroutinesRoom.execute(db, true, new UpdateFriendCallable(this, functionFlags, relationType, avatar, firstName, lastName, relationStatus, serverId, updateDate, uid, phone), continuation);
    }

    @Override
    public Object insertFriendRelation(int functionFlags, String uid, String firebaseUid, long serverId, String avatar, String firstName, String lastName, int relationType, int relationStatus, long updateDate, Continuation<? super Integer> continuation) {
        // Arguments follow the placeholder order of updateFriendAlt, ending with uid and
        // firebaseUid as the match.
        return CoroutinesRoom.execute(db, true, new UpdateFriendAltCallable(this, functionFlags, relationType, avatar, firstName, lastName, relationStatus, serverId, updateDate, uid, firebaseUid), continuation);
    }

    @Override
    public Object updateFriend(int functionFlags, String uid, String firebaseUid, String phone, long serverId, String avatar, String firstName, String lastName, int relationType, int relationStatus, long updateDate, Continuation<? super Integer> continuation) {
        // Here the scalar values come first and this DAO last, an order that differs from the
        // placeholders of updateFriendProfile.
        return CoroutinesRoom.execute(db, true, new UpdateFriendProfileCallable(functionFlags, relationType, relationStatus, serverId, updateDate, avatar, firstName, lastName, firebaseUid, uid, phone, this), continuation);
    }

    @Override
    public Object updateFriendRelation(int functionFlags, String uid, String firebaseUid, String phone, long serverId, String avatar, String firstName, String lastName, int relationType, int relationStatus, long updateDate, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(db, true, new UpdateFriendRelationCallable(functionFlags, relationType, relationStatus, serverId, updateDate, avatar, firstName, lastName, phone, uid, firebaseUid, this), continuation);
    }

    @Override
    public Object getFriendsByPhone(String uid, String phone, Continuation<? super List<FriendsEntity>> continuation) {
        // Matches on uid and phone only. The unique index also includes firebaseUid, so one phone
        // can yield several rows.
        return execute(false, new FriendsListQuery(this, query("SELECT * FROM friends WHERE uid=? AND phone=?", uid, phone)), continuation);
    }

    @Override
    public Object getFriendsByFirebaseUid(String uid, String firebaseUid, Continuation<? super List<FriendsEntity>> continuation) {
        return execute(false, new FriendsListQueryAlt(this, query("SELECT * FROM friends WHERE uid=? AND firebaseUid=?", uid, firebaseUid)), continuation);
    }

    @Override
    public Object getAllFriends(String uid, Continuation<? super List<FriendsEntity>> continuation) {
        return execute(false, new FriendsListQueryCopy(this, query("SELECT * FROM friends WHERE uid=?", uid)), continuation);
    }

    @Override
    public Object getFriendsByUid(int relationType, String uid, Continuation<? super List<FriendsEntity>> continuation) {
        // relationType is autoboxed to Integer, so query binds it as a long in slot 1 and uid as
        // text in slot 2.
        return execute(false, new QueryFriendsCallable(this, query("SELECT * FROM friends WHERE relationType=? AND uid=?", relationType, uid)), continuation);
    }

    @Override
    public LiveData<List<FriendsEntity>> observeFriends(int relationType, String uid) {
        // The LiveData re-runs the query whenever the invalidation tracker reports a change to
        // friends, and only while it has active observers.
        return db.getInvalidationTracker().createLiveData(new String[]{"friends"}, false,
                new QueryFriendsFinalizingCallable(this, query("SELECT * FROM friends WHERE relationType=? AND uid=?", relationType, uid)));
    }

    @Override
    public Flow<List<FriendsEntity>> observeRelationsByType(int relationType, String uid) {
        // Emits a fresh list each time the friends table changes while the Flow is collected. The
        // query built here is reused for every emission.
        return CoroutinesRoom.createFlow(db, false, new String[]{"friends"},
                new FriendsListNoReleaseQuery(this, query("SELECT * FROM friends WHERE relationType=? AND uid=?", relationType, uid)));
    }

    @Override
    public Object countFriendsByUidAndPhone(String uid, String phone, Continuation<? super Integer> continuation) {
        // Counts every row of the uid with that phone across firebaseUid values. For example, two
        // rows for u1 and phone p that differ only in firebaseUid give 2.
        return execute(false, new CountOrZero(new QueryFriendIntegerCallable(this, query("SELECT COUNT(*) FROM friends WHERE uid=? AND phone=?", uid, phone))), continuation);
    }

    @Override
    public Object getFriendCount(int relationType, String uid, Continuation<? super Integer> continuation) {
        return execute(false, new CountOrZero(new QueryFriendIntegerCallable(this, query("SELECT COUNT(*) FROM friends WHERE relationType=? AND uid=?", relationType, uid))), continuation);
    }

    @Override
    public LiveData<Integer> observeFriendCount(int relationType, String uid) {
        // Gives the same count as getFriendCount, recomputed after each change to the friends
        // table.
        return db.getInvalidationTracker().createLiveData(new String[]{"friends"}, false,
                new QueryFriendIntegerFinalizingCallable(this, query("SELECT COUNT(*) FROM friends WHERE relationType=? AND uid=?", relationType, uid)));
    }

    @Override
    public Object getFriendByPhone(String uid, String phone, Continuation<? super FriendsEntity> continuation) {
        // LIMIT 1 returns at most one row even when several firebaseUid values share this uid and
        // phone. With no ORDER BY, which row comes first is left to SQLite.
        return execute(false, new FirstFriendQuery(this, query("SELECT * FROM friends WHERE uid=? AND phone=? LIMIT 1", uid, phone)), continuation);
    }

    @Override
    public Object getFriendByFirebaseId(String uid, String firebaseUid, Continuation<? super FriendsEntity> continuation) {
        return execute(false, new FirstFriendAltQuery(this, query("SELECT * FROM friends WHERE uid=? AND firebaseUid=? LIMIT 1", uid, firebaseUid)), continuation);
    }

    @Override
    public Object getFriendByServerId(String uid, long serverId, Continuation<? super FriendsEntity> continuation) {
        // serverId is a long, so this query is bound directly: slot 1 takes uid as text and slot 2
        // takes serverId as a long.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM friends WHERE uid=? AND serverId=? LIMIT 1", 2);
        query.bindString(1, uid);
        query.bindLong(2, serverId);
        return execute(false, new FirstFriendQuery(this, query), continuation);
    }

    /** A COUNT(*) row is always there; a missing one reads as 0 for the non-null Int the DAO returns. */
    private static final class CountOrZero implements Callable<Integer> {
        private final Callable count;

        CountOrZero(Callable count) {
            this.count = count;
        }

        @Override
        public Integer call() throws Exception {
            // The wrapped result has to be an Integer or null; any other type fails the cast with
            // ClassCastException. A result of 3 comes back as 3, and null comes back as 0.
            Object result = count.call();
            return result == null ? 0 : (Integer) result;
        }
    }
}
