/*
 * Runs the given Room query and reads a single integer from column 0 of its first row, returning
 * null when there are no rows or that value is SQL NULL. The cursor is closed and the query
 * released in finally, so the query is given back after the first call.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

// QueryFriendInteger Callable
public final class QueryFriendIntegerCallable implements Callable {
    public final RoomSQLiteQuery roomSQLiteQuery;
    public final FriendsDaoImpl friendsDaoImpl;

    public QueryFriendIntegerCallable(FriendsDaoImpl friendsDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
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
            // Example: no rows gives null; a first row whose first column holds 7 gives 7; rows
            // after the first are ignored.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
            }
            return num;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
