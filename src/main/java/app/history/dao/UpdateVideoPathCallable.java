/*
 * Runs an update on a shared statement in a transaction and returns Unit instead of the row count.
 * The fixed values 3 and 0 fill the first two parameters, and the video path, or NULL, fills the
 * third.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateVideoPathCallable implements Callable {
  public final HistoryDaoImpl dao;
  public final int mode;
  public final int flag;
  public final String videoPath;

  public UpdateVideoPathCallable(HistoryDaoImpl d, String videoPath) {
    this.dao = d;
    this.mode = 3;
    this.flag = 0;
    this.videoPath = videoPath;
  }

  @Override
  public final Object call() throws Exception {
    HistoryDaoImpl dao = this.dao;
    SharedSQLiteStatement sql = dao.updateVideoPathStatement;
    SupportSQLiteStatement statement = sql.acquire();
    statement.bindLong(1, (long) mode);
    statement.bindLong(2, (long) flag);

    String videoPath = this.videoPath;
    if (videoPath == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, videoPath);
    }
    RoomDatabase db = dao.database;
    db.beginTransaction();
    try {
      // The row count is discarded. An exception skips setTransactionSuccessful, so endTransaction
      // rolls back, and the statement is released in either case.
      statement.executeUpdateDelete();
      db.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      db.endTransaction();
      sql.release(statement);
    }
  }
}
