/*
 * Runs a prepared Room query and maps each result row into a HistoryEntity, returning them as a
 * list in cursor order. Column positions are resolved by name once. Each row is then read field by
 * field and passed to the entity constructor in its parameter order. The cursor and the query are
 * released whether mapping finishes or fails.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import locket.live.data.db.history.entity.HistoryEntity;

public final class GetAllHistoryCallable implements Callable {
  public final HistoryDaoImpl dao;
  public final RoomSQLiteQuery query;
  public GetAllHistoryCallable(HistoryDaoImpl d, RoomSQLiteQuery query) {
    dao = d;
    this.query = query;
  }

  @Override
  public final Object call() throws Exception {
    RoomDatabase db = dao.database;
    RoomSQLiteQuery query = this.query;
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    Cursor cursor = DBUtil.query(db, query, false, null);

    try {
      // Each lookup throws if the named column is absent from the result, so a query lacking any
      // of these thirteen columns fails before any row is read.
      int videoLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "video_local_path");
      int remotePath = CursorUtil.getColumnIndexOrThrow(cursor, "remote_path");
      int photoFrom = CursorUtil.getColumnIndexOrThrow(cursor, "photo_from");
      int fileType = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
      int path = CursorUtil.getColumnIndexOrThrow(cursor, "path");
      int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
      int firstName = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
      int lastName = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
      int photoName = CursorUtil.getColumnIndexOrThrow(cursor, "photo_name");
      int rcvFirebaseUid = CursorUtil.getColumnIndexOrThrow(cursor, "rcv_firebase_uid");
      int sendFirebaseUid = CursorUtil.getColumnIndexOrThrow(cursor, "send_firebase_uid");
      int isLiked = CursorUtil.getColumnIndexOrThrow(cursor, "is_liked");
      int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Sizing the list from the row count avoids regrowing it while rows are added.
      ArrayList destination = new ArrayList(cursor.getCount());

      while (cursor.moveToNext()) {
        // Text columns are checked with isNull first so that SQL NULL becomes a Java null; numeric
        // columns are read directly.
        String localPathValue = cursor.isNull(videoLocalPath) ? null : cursor.getString(videoLocalPath);
        String remotePathValue = cursor.isNull(remotePath) ? null : cursor.getString(remotePath);
        int photoFromValue = cursor.getInt(photoFrom);
        int fileTypeValue = cursor.getInt(fileType);
        String pathValue = cursor.isNull(path) ? null : cursor.getString(path);
        long createTimeValue = cursor.getLong(createTime);
        String firstNameValue = cursor.isNull(firstName) ? null : cursor.getString(firstName);
        String lastNameValue = cursor.isNull(lastName) ? null : cursor.getString(lastName);
        String photoNameValue = cursor.isNull(photoName) ? null : cursor.getString(photoName);
        String receiverUid = cursor.isNull(rcvFirebaseUid) ? null : cursor.getString(rcvFirebaseUid);
        String senderUid = cursor.isNull(sendFirebaseUid) ? null : cursor.getString(sendFirebaseUid);
        // Any non-zero stored value, for example 1 or 2, maps to true.
        boolean liked = cursor.getInt(isLiked) != 0;
        long idValue = cursor.getLong(id);
        HistoryEntity entity = new HistoryEntity(localPathValue, remotePathValue, photoFromValue, fileTypeValue, pathValue, createTimeValue, firstNameValue, lastNameValue, photoNameValue, receiverUid, senderUid, liked, idValue);
        destination.add(entity);
      }

      return destination;
    } finally {
      cursor.close();
      // The query is released after the cursor closes, on success or on exception, so it must not
      // be reused once call returns.
      query.release();
    }
  }
}
