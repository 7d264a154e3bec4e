/*
 * Binds a video path, an int mode and a remote path, in that order, into a shared update statement
 * and runs it in a transaction.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdatePathsCallable implements Callable {
  public final HistoryDaoImpl dao;
  public final String videoPath;
  public final int mode;
  public final String remotePath;

  /**
   * Every bound value comes from the caller: i becomes mode and path becomes remotePath.
   */
  public UpdatePathsCallable(HistoryDaoImpl d, String videoPath, int i, String path) {
    this.dao = d;
    this.videoPath = videoPath;
    this.mode = i;
    this.remotePath = path;
  }

  @Override
  public final Object call() throws Exception {
    HistoryDaoImpl dao = this.dao;
    SharedSQLiteStatement sql = dao.updatePathsStatement;
    SupportSQLiteStatement statement = sql.acquire();
    // A null string is bound as SQL NULL because bindString rejects null.
    if (videoPath == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, videoPath);
    }
    statement.bindLong(2, (long) mode);

    String remotePath = this.remotePath;
    if (remotePath == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, remotePath);
    }

    RoomDatabase db = dao.database;
    db.beginTransaction();
    // Runs in a transaction that commits only if the update returns; the row count is dropped, and
    // Unit is returned on every success.
    try {
      statement.executeUpdateDelete();
      db.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      db.endTransaction();
      sql.release(statement);
    }
  }
}
