/*
 * Runs a shared two-parameter update in a transaction and returns the number of changed rows. The
 * fixed mode 0 is bound first, and the remote path, or NULL, second.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SetLikedCallable implements Callable {
  public final HistoryDaoImpl dao;
  public final int mode;
  public final String remotePath;
  public SetLikedCallable(HistoryDaoImpl d, String remotePath) {
    this.dao = d;
    this.mode = 0;
    this.remotePath = remotePath;
  }

  @Override
  public final Object call() throws Exception {
    HistoryDaoImpl dao = this.dao;
    SharedSQLiteStatement sql = dao.setLikedStatement;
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
      // The transaction commits only if executeUpdateDelete returns. On an exception,
      // endTransaction rolls back, and the statement is still released for reuse.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      sql.release(statement);
    }
    return execute;
  }
}
