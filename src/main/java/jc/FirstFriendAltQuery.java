/*
 * Runs a Room query on the friends DAO's database and maps the first row of the result to a
 * FriendsEntity, returning null when no row comes back. Column positions are looked up by name
 * once, then that row's values are read and handed to the entity constructor. The cursor is closed
 * and the query released in every case, even when a lookup or read throws.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

public final class FirstFriendAltQuery implements Callable {
    public final FriendsDaoImpl friendsDao;
    public final RoomSQLiteQuery query;

    public FirstFriendAltQuery(FriendsDaoImpl friendsDao, RoomSQLiteQuery query) {
        this.friendsDao = friendsDao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // The false argument asks Room not to copy the cursor into memory, and null means no
        // cancellation signal is passed.
        Cursor cursor = DBUtil.query(friendsDao.database, roomSQLiteQuery, false, null);
        try {
            // A column missing from the result makes this lookup throw before any row is read;
            // because lookups go by name, the SELECT list may come in any order.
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
            // Rows after the first are ignored, and an empty result keeps friendsEntity at null.
            if (cursor.moveToFirst()) {
                int i = cursor.getInt(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                // functionFlags and the two relation columns are read as plain ints with no null
                // check, while every string column maps SQL NULL to Java null.
                int i2 = cursor.getInt(columnIndexOrThrow6);
                int i3 = cursor.getInt(columnIndexOrThrow7);
                String string5 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String str;
                if (!cursor.isNull(columnIndexOrThrow9)) {
                    str = cursor.getString(columnIndexOrThrow9);
                } else {
                    str = null;
                }
                // Arguments follow the constructor's order: flags, the four strings, the two
                // relation ints, firebaseUid, avatar, then serverId, id and updateDate as longs.
                friendsEntity = new FriendsEntity(i, string, string2, string3, string4, i2, i3, string5, str, cursor.getLong(columnIndexOrThrow10), cursor.getLong(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12));
            }
            return friendsEntity;
        } finally {
            cursor.close();
            // release hands the query back to Room's shared pool, after the cursor is closed and
            // whether or not mapping threw.
            roomSQLiteQuery.release();
        }
    }
}
