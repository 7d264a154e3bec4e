package app.history.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import locket.live.data.db.history.entity.HistoryEntity;

public final class HistoryInsertAdapter extends EntityInsertionAdapter {
  @Override
  public final void bind(SupportSQLiteStatement statement, Object item) {
    HistoryEntity entity = (HistoryEntity) item;
    if (entity.videoLocalPath == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.videoLocalPath);
    }

    if (entity.remotePath == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.remotePath);
    }

    statement.bindLong(3, (long) entity.photoFrom);
    statement.bindLong(4, (long) entity.fileType);
    if (entity.path == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.path);
    }

    statement.bindLong(6, entity.createTime);
    if (entity.firstName == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.firstName);
    }

    if (entity.lastName == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.lastName);
    }

    if (entity.photoName == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.photoName);
    }

    if (entity.rcvFirebaseUid == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.rcvFirebaseUid);
    }

    if (entity.sendFirebaseUid == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.sendFirebaseUid);
    }

    // Stored as 1 or 0; GetAllHistoryCallable reads any non-zero value as true.
    statement.bindLong(12, (long) (entity.isLiked ? 1 : 0));
    statement.bindLong(13, entity.historyId);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) inserts NULL when historyId is 0, so the key is left to the database; a
    // conflicting row is replaced instead of failing.
    return "INSERT OR REPLACE INTO `history` (`video_local_path`,`remote_path`,`photo_from`,`file_type`,`path`,`create_time`,`first_name`,`last_name`,`photo_name`,`rcv_firebase_uid`,`send_firebase_uid`,`is_liked`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
  }

  protected HistoryInsertAdapter() {
    super(null);
  }
}
