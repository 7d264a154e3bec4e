/*
 * Executes a Room query against the friends DAO's database and builds a FriendsEntity from the
 * first row only, or returns null if the result is empty. Each needed column's index is found by
 * name before reading, and the values go into the entity in constructor order. Whatever happens,
 * the cursor is closed and the query is released back to Room.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

public final class FirstFriendQuery implements Callable {
    public final FriendsDaoImpl friendsDao;
    public final RoomSQLiteQuery query;

    public FirstFriendQuery(FriendsDaoImpl friendsDao, RoomSQLiteQuery query) {
        this.friendsDao = friendsDao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Here false tells Room to keep the cursor uncopied, and null supplies no cancellation
        // signal.
        Cursor cursor = DBUtil.query(friendsDao.database, roomSQLiteQuery, false, null);
        try {
            // Every lookup throws if its column is absent; that happens before any value is read,
            // and the finally block still cleans up.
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
            FriendsEntity friendsEntity = null;
            // moveToFirst fails on an empty result, so the method then returns null; any rows
            // beyond the first are never read.
            if (cursor.moveToFirst()) {
                int i2 = cursor.getInt(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                // Integer columns are taken with getInt directly, whereas the string columns above
                // and below check isNull first so SQL NULL becomes Java null.
                int i3 = cursor.getInt(columnIndexOrThrow6);
                int i4 = cursor.getInt(columnIndexOrThrow7);
                String string5 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String str;
                if (!cursor.isNull(columnIndexOrThrow9)) {
                    str = cursor.getString(columnIndexOrThrow9);
                } else {
                    str = null;
                }
                // The last three constructor arguments are longs read straight from serverId, id
                // and updateDate.
                friendsEntity = new FriendsEntity(i2, string, string2, string3, string4, i3, i4, string5, str, cursor.getLong(columnIndexOrThrow10), cursor.getLong(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12));
            }
            return friendsEntity;
        } finally {
            cursor.close();
            // Release runs after the cursor close in the same finally block, so the query returns
            // to Room's pool on both success and failure.
            roomSQLiteQuery.release();
        }
    }
}
