/*
 * Deletes history rows in one transaction through a statement shared by the DAO and returns the
 * number of rows removed. Parameter 1 gets the fixed mode 5 and parameter 2 gets the remote path,
 * or NULL when it is null.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByRemotePathCallable implements Callable {
  public final HistoryDaoImpl dao;
  public final int mode;
  public final String remotePath;

  public DeleteByRemotePathCallable(HistoryDaoImpl d, String video) {
    this.dao = d;
    this.mode = 5;
    this.remotePath = video;
  }

  @Override
  public final Object call() throws Exception {
    HistoryDaoImpl dao = this.dao;
    SharedSQLiteStatement sql = dao.deleteByRemotePathStatement;
    // The acquired statement is released in finally, even if the delete throws, so the shared
    // instance can be acquired again by later calls.
    SupportSQLiteStatement statement = sql.acquire();
    statement.bindLong(1, (long) mode);

    String remotePath = this.remotePath;
    if (remotePath == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, remotePath);
    }

    RoomDatabase db = dao.database;
    db.beginTransaction();
    Integer execute;
    try {
      execute = statement.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      sql.release(statement);
    }
    return execute;
  }
}
