/*
 * Reads the integer in column 0 of the first result row, or null if there is no row or the value
 * is SQL NULL. Here call only closes its cursor and keeps the query bound, so the same instance
 * can run call again; release is left to finalize.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

// QueryFriendIntegerFinalizing Callable
public final class QueryFriendIntegerFinalizingCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final RoomSQLiteQuery roomSQLiteQuery;

    public QueryFriendIntegerFinalizingCallable(FriendsDaoImpl friendsDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.friendsDaoImpl.db;
        RoomSQLiteQuery roomSQLiteQuery = this.roomSQLiteQuery;
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            Integer num = null;
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
            }
            return num;
        } finally {
            // The query is not released here because later calls reuse it; a released
            // RoomSQLiteQuery goes back to Room's shared pool and may be rebound for other
            // statements.
            cursor.close();
        }
    }

    // The query is released only once this callable is garbage-collected
    @Override
    public final void finalize() {
        this.roomSQLiteQuery.release();
    }
}
