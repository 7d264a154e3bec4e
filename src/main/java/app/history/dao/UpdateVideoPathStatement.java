/*
 * Reusable update that sets video_local_path where the sender or receiver uid column equals the
 * second or third value and remote_path equals the fourth.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateVideoPathStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "UPDATE history SET video_local_path=? WHERE  (send_firebase_uid =? OR rcv_firebase_uid =?) AND remote_path =?";
  }

  protected UpdateVideoPathStatement(RoomDatabase database) {
    super(database);
  }
}
