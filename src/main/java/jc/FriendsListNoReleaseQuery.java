/*
 * Reads every row of a Room query on the friends DAO's database into an ArrayList of FriendsEntity
 * objects. Unlike the sibling query callables, call closes only its cursor and keeps the query, so
 * the same callable can run its query many times. The query is handed back to Room's pool only
 * from finalize, once the callable itself is garbage collected.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

public final class FriendsListNoReleaseQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final FriendsDaoImpl friendsDao;

    public FriendsListNoReleaseQuery(FriendsDaoImpl friendsDao, RoomSQLiteQuery query) {
        this.friendsDao = friendsDao;
        this.query = query;
    }

    // The query may run repeatedly, so it is only released once this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() throws Exception {
        // The stored query is used directly each time call runs; false asks Room not to copy the
        // cursor and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(friendsDao.database, query, false, null);
        try {
            // Indices are resolved by name on every call, and a missing column throws here before
            // the list is built.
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
            // The list is presized to the row count; an empty result yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop ends after the last row.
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
                // Nine leading values come from the locals above; serverId, id and updateDate are
                // read as longs inline, in the constructor's order.
                arrayList.add(new FriendsEntity(i, string, string2, string3, string4, i2, i3, string5, string6, cursor.getLong(columnIndexOrThrow10), cursor.getLong(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here; releasing the query would stop later calls from
            // reusing it.
            cursor.close();
        }
    }
}
