/*
 * Holds a reusable delete that removes every history row whose remote path contains the bound text
 * anywhere.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByRemotePathStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM history WHERE remote_path LIKE '%' || ? || '%'";
  }

  protected DeleteByRemotePathStatement(RoomDatabase database) {
    super(database);
  }
}
