/*
 * Runs a prepared Room query and turns each result row into a CacheEntity, returning them in
 * cursor order as an ArrayList. Column positions are found by name once, and then each row is read
 * field by field, with the text columns checked for NULL. The cursor is closed and the query
 * released whether the mapping finishes or throws.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import locket.live.data.db.cache.entity.CacheEntity;

public final class QueryCacheEntitiesC implements Callable {
    public final CacheDatabase dao;
    public final RoomSQLiteQuery query;

    public QueryCacheEntitiesC(CacheDatabase dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        // false tells DBUtil not to copy the cursor into memory first, and null means there is no
        // cancellation signal.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        final ArrayList<CacheEntity> result;
        try {
            // Columns are found by name, so the SELECT may list them in any order; a missing
            // column throws IllegalArgumentException before any row is read.
            final int imageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            final int remotePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_path");
            final int photoFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_from");
            final int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            final int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
            final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
            final int imageAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_avatar");
            final int rcvFirebaseUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rcv_firebase_uid");
            final int sendFirebaseUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_firebase_uid");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Sized from getCount so the list need not grow; a query with no rows gives an empty
            // list, not null.
            result = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances it and ends the
            // loop when it returns false.
            while (cursor.moveToNext()) {
                final CacheEntity item;
                final long imageIdTmp;
                imageIdTmp = cursor.getLong(imageIdIndex);
                final String remotePathTmp;
                // Text columns go through isNull so a NULL becomes a Java null; the numeric
                // columns are read with no such check.
                if (cursor.isNull(remotePathIndex)) {
                    remotePathTmp = null;
                } else {
                    remotePathTmp = cursor.getString(remotePathIndex);
                }
                final int photoFromTmp;
                photoFromTmp = cursor.getInt(photoFromIndex);
                final int fileTypeTmp;
                fileTypeTmp = cursor.getInt(fileTypeIndex);
                final long createTimeTmp;
                createTimeTmp = cursor.getLong(createTimeIndex);
                final String firstNameTmp;
                if (cursor.isNull(firstNameIndex)) {
                    firstNameTmp = null;
                } else {
                    firstNameTmp = cursor.getString(firstNameIndex);
                }
                final String lastNameTmp;
                if (cursor.isNull(lastNameIndex)) {
                    lastNameTmp = null;
                } else {
                    lastNameTmp = cursor.getString(lastNameIndex);
                }
                final String imageAvatarTmp;
                if (cursor.isNull(imageAvatarIndex)) {
                    imageAvatarTmp = null;
                } else {
                    imageAvatarTmp = cursor.getString(imageAvatarIndex);
                }
                final String rcvFirebaseUidTmp;
                if (cursor.isNull(rcvFirebaseUidIndex)) {
                    rcvFirebaseUidTmp = null;
                } else {
                    rcvFirebaseUidTmp = cursor.getString(rcvFirebaseUidIndex);
                }
                final String sendFirebaseUidTmp;
                if (cursor.isNull(sendFirebaseUidIndex)) {
                    sendFirebaseUidTmp = null;
                } else {
                    sendFirebaseUidTmp = cursor.getString(sendFirebaseUidIndex);
                }
                final long idTmp;
                idTmp = cursor.getLong(idIndex);
                // Arguments are positional, so a swap of two same-typed values, such as the two
                // uid strings, would compile and silently mislabel the data.
                item = new CacheEntity(imageIdTmp, remotePathTmp, photoFromTmp, fileTypeTmp, createTimeTmp, firstNameTmp, lastNameTmp, imageAvatarTmp, rcvFirebaseUidTmp, sendFirebaseUidTmp, idTmp);
                result.add(item);
            }
        } finally {
            // Runs even if a lookup or row read throws; release hands the RoomSQLiteQuery back to
            // Room's pool, so this object does not use it again.
            cursor.close();
            query.release();
        }
        return result;
    }
}
