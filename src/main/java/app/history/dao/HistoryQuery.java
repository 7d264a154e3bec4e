/*
 * Runs a prepared Room query on the DAO's database and turns each cursor row into a HistoryEntity,
 * returning them in cursor order. Column positions are looked up once by name before any row is
 * read, so the query must select every column named below or the call throws at once. Rows are
 * then read field by field, with nullable text columns mapped to Java null. The cursor is closed
 * and the query released at the end of every call, whether it succeeds or throws.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import locket.live.data.db.history.entity.HistoryEntity;

/**
 * Runs a history query and maps every row to a {@link HistoryEntity}.
 */
public final class HistoryQuery implements Callable<List<HistoryEntity>> {
    public final HistoryDaoImpl dao;
    public final RoomSQLiteQuery query;

    public HistoryQuery(final HistoryDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<HistoryEntity> call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor, and the null means no
        // cancellation signal is passed.
        final Cursor cursor = DBUtil.query(this.dao.roomDatabase, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks the
            // named column, so a projection that no longer matches the entity fails here rather
            // than reading a wrong index.
            final int videoLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_local_path");
            final int remotePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_path");
            final int photoFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_from");
            final int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            final int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
            final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
            final int photoNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_name");
            final int rcvFirebaseUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rcv_firebase_uid");
            final int sendFirebaseUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_firebase_uid");
            final int isLikedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_liked");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // The row count only sizes the list up front; a query with no rows returns an empty
            // list, not null.
            final ArrayList<HistoryEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String videoLocalPath;
                // Text columns are checked with isNull first so that SQL NULL becomes a Java null
                // instead of depending on what getString returns for a null value.
                if (cursor.isNull(videoLocalPathIndex)) {
                    videoLocalPath = null;
                } else {
                    videoLocalPath = cursor.getString(videoLocalPathIndex);
                }
                String remotePath;
                if (cursor.isNull(remotePathIndex)) {
                    remotePath = null;
                } else {
                    remotePath = cursor.getString(remotePathIndex);
                }
                // Integer and long columns are read without an isNull check, so they are treated
                // as never null.
                final int photoFrom = cursor.getInt(photoFromIndex);
                final int fileType = cursor.getInt(fileTypeIndex);
                String path;
                if (cursor.isNull(pathIndex)) {
                    path = null;
                } else {
                    path = cursor.getString(pathIndex);
                }
                final long createTime = cursor.getLong(createTimeIndex);
                String firstName;
                if (cursor.isNull(firstNameIndex)) {
                    firstName = null;
                } else {
                    firstName = cursor.getString(firstNameIndex);
                }
                String lastName;
                if (cursor.isNull(lastNameIndex)) {
                    lastName = null;
                } else {
                    lastName = cursor.getString(lastNameIndex);
                }
                String photoName;
                if (cursor.isNull(photoNameIndex)) {
                    photoName = null;
                } else {
                    photoName = cursor.getString(photoNameIndex);
                }
                String rcvFirebaseUid;
                if (cursor.isNull(rcvFirebaseUidIndex)) {
                    rcvFirebaseUid = null;
                } else {
                    rcvFirebaseUid = cursor.getString(rcvFirebaseUidIndex);
                }
                String sendFirebaseUid;
                if (cursor.isNull(sendFirebaseUidIndex)) {
                    sendFirebaseUid = null;
                } else {
                    sendFirebaseUid = cursor.getString(sendFirebaseUidIndex);
                }
                // SQLite has no boolean type, so is_liked is kept as an integer: 0 maps to false
                // and any other value, such as 1, maps to true.
                final boolean isLiked = cursor.getInt(isLikedIndex) != 0;
                final long id = cursor.getLong(idIndex);
                // The arguments follow the order in which the columns were read, ending with the
                // id.
                final HistoryEntity historyEntity = new HistoryEntity(videoLocalPath, remotePath, photoFrom, fileType, path, createTime, firstName, lastName, photoName, rcvFirebaseUid, sendFirebaseUid, isLiked, id);
                list.add(historyEntity);
            }
            return list;
        } finally {
            // These run in finally, so they also happen when a column lookup or the entity
            // constructor throws.
            cursor.close();
            this.query.release();
        }
    }
}
