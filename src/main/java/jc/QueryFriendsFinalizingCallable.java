/*
 * Maps every row of the given Room query to a FriendsEntity and returns them as an ArrayList in
 * cursor order, with column positions resolved by name once before the loop. call only closes its
 * cursor, leaving the query bound so the same instance can execute it again on a later call; the
 * query is given back to Room only from finalize.
 */
package jc;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

// QueryFriendsFinalizing Callable
public final class QueryFriendsFinalizingCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final RoomSQLiteQuery roomSQLiteQuery;

    public QueryFriendsFinalizingCallable(FriendsDaoImpl friendsDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        // The cursor is used as returned, with no copy and no cancellation signal.
        Cursor cursor = DBUtil.query(this.friendsDaoImpl.db, this.roomSQLiteQuery, false, null);
        try {
            // Each lookup throws if its column is absent, so the query must return all twelve
            // named columns under these exact names.
            int functionFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "functionFlags");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
            int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            int relationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relationType");
            int relationStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relationStatus");
            int firebaseUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firebaseUid");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
            // An empty result gives an empty list; a new list is built on each call, so results of
            // separate calls are not shared.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Argument order is positional and must match the constructor; nullable text
                // columns pass null on SQL NULL, while int and long columns are read directly and
                // come back as 0 for NULL.
                arrayList.add(new FriendsEntity(
                    cursor.getInt(functionFlagsIndex),
                    cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex),
                    cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex),
                    cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex),
                    cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex),
                    cursor.getInt(relationTypeIndex),
                    cursor.getInt(relationStatusIndex),
                    cursor.isNull(firebaseUidIndex) ? null : cursor.getString(firebaseUidIndex),
                    cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex),
                    cursor.getLong(serverIdIndex),
                    cursor.getLong(idIndex),
                    cursor.getLong(updateDateIndex)
                ));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query is released only once this callable is garbage-collected
    @Override
    public final void finalize() {
        this.roomSQLiteQuery.release();
    }
}
