/*
 * Reusable update that sets is_liked to the first bound value on rows whose remote path equals the
 * second.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLikedStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "UPDATE history SET is_liked=? WHERE remote_path =?";
  }

  protected UpdateLikedStatement(RoomDatabase database) {
    super(database);
  }
}
