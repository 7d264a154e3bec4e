/*
 * Maps all rows returned by a Room query on the friends DAO's database to FriendsEntity objects
 * and returns them in cursor order as an ArrayList. Column indices are found by name once per
 * call, then each row is read and appended. The cursor is closed and the query released in a
 * finally block, so the query is given back even when reading fails.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

public final class FriendsListQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final FriendsDaoImpl friendsDao;

    public FriendsListQuery(FriendsDaoImpl friendsDao, RoomSQLiteQuery query) {
        this.friendsDao = friendsDao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Passing false keeps Room from copying the cursor into memory; null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(friendsDao.database, roomSQLiteQuery, false, null);
        try {
            // If any named column is absent the lookup throws before the list exists, and the
            // finally block still closes and releases.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "functionFlags");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "relationType");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "relationStatus");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "firebaseUid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
            // Sizing the list from getCount avoids regrowth; zero rows give an empty list rather
            // than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext from the initial position before row 0 visits each row once, in the order
            // the query returns them.
            while (cursor.moveToNext()) {
                int i = cursor.getInt(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                // The relation columns and functionFlags use getInt without a null check; string
                // columns turn SQL NULL into Java null.
                int i2 = cursor.getInt(columnIndexOrThrow6);
                int i3 = cursor.getInt(columnIndexOrThrow7);
                String string5 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String string6 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                arrayList.add(new FriendsEntity(i, string, string2, string3, string4, i2, i3, string5, string6, cursor.getLong(columnIndexOrThrow10), cursor.getLong(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // release returns the query to Room's shared pool after the cursor is closed, on
            // success or failure alike.
            roomSQLiteQuery.release();
        }
    }
}
