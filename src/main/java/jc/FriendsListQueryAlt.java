/*
 * Runs a Room query on the friends DAO's database and collects every result row, in cursor order,
 * as a FriendsEntity in an ArrayList. Each column's index is resolved by name once, then the loop
 * reads one row per step and appends the built entity. Cleanup in the finally block closes the
 * cursor and then releases the query, on both normal return and exception.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

public final class FriendsListQueryAlt implements Callable {
    public final RoomSQLiteQuery query;
    public final FriendsDaoImpl friendsDao;

    public FriendsListQueryAlt(FriendsDaoImpl friendsDao, RoomSQLiteQuery query) {
        this.friendsDao = friendsDao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // The false flag tells Room not to copy the cursor into memory, and null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(friendsDao.database, roomSQLiteQuery, false, null);
        try {
            // Name-based lookup makes the SELECT column order irrelevant, but a missing column
            // throws here before any entity is made.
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
            // getCount presizes the list; when the query matches nothing, the caller gets an empty
            // list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor begins before the first row, so this loop reads row 0 first and stops
            // once moveToNext reports no more rows.
            while (cursor.moveToNext()) {
                int i = cursor.getInt(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                int i2 = cursor.getInt(columnIndexOrThrow6);
                int i3 = cursor.getInt(columnIndexOrThrow7);
                String string5 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String string6 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                // Constructor order is flags, uid, phone, first and last name, relation type and
                // status, firebaseUid, avatar, then three longs.
                arrayList.add(new FriendsEntity(i, string, string2, string3, string4, i2, i3, string5, string6, cursor.getLong(columnIndexOrThrow10), cursor.getLong(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // Releasing after closing returns the query to Room's pool whether the loop finished
            // or threw.
            roomSQLiteQuery.release();
        }
    }
}
