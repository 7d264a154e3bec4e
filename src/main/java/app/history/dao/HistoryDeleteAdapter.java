/*
 * Deletes a history row by matching its id. Only getId is bound, so the entity's other fields play
 * no part.
 */
package app.history.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import locket.live.data.db.history.entity.HistoryEntity;

public final class HistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  @Override
  public final void bind(SupportSQLiteStatement statement, Object v) {
    // An argument that is not a HistoryEntity fails the cast with ClassCastException.
    statement.bindLong(1, ((HistoryEntity) v).getId());
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `history` WHERE `id` = ?";
  }

  protected HistoryDeleteAdapter(RoomDatabase database) {
    super(database);
  }
}
