/*
 * Writes HistoryEntity objects into the history table with INSERT OR REPLACE. The thirteen fields
 * are bound by position in the same order as the query's column list. Absent text fields are bound
 * as NULL, and the liked flag is stored as 1 or 0.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import locket.live.data.db.history.entity.HistoryEntity;

public final class HistoryInsertAdapter extends EntityInsertionAdapter {
  @Override
  public final void bind(SupportSQLiteStatement statement, Object item) {
    HistoryEntity entity = (HistoryEntity) item;
    if (entity.getVideoLocalPath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getVideoLocalPath());
    }

    if (entity.getRemotePath() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getRemotePath());
    }

    // The int fields are widened to long because the statement binds every integer through
    // bindLong.
    statement.bindLong(3, (long) entity.getPhotoFrom());
    statement.bindLong(4, (long) entity.getFileType());
    if (entity.getPath() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getPath());
    }

    statement.bindLong(6, entity.getCreateTime());
    if (entity.getFirstName() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getFirstName());
    }

    if (entity.getLastName() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getLastName());
    }

    if (entity.getPhotoName() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getPhotoName());
    }

    if (entity.getRcvFirebaseUid() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getRcvFirebaseUid());
    }

    if (entity.getSendFirebaseUid() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.getSendFirebaseUid());
    }

    statement.bindLong(12, (long) (entity.isLiked() ? 1 : 0));
    statement.bindLong(13, entity.getId());
  }

  @Override
  public final String createQuery() {
    // nullif turns a bound id of 0 into NULL, so an entity with id 0 is written without an
    // explicit id. A non-zero id is written as is and, through OR REPLACE, displaces any row it
    // conflicts with.
    return "INSERT OR REPLACE INTO `history` (`video_local_path`,`remote_path`,`photo_from`,`file_type`,`path`,`create_time`,`first_name`,`last_name`,`photo_name`,`rcv_firebase_uid`,`send_firebase_uid`,`is_liked`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
  }

  protected HistoryInsertAdapter(RoomDatabase database) {
    super(database);
  }
}
