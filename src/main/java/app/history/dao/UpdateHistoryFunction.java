package app.history.dao;

import locket.live.data.db.history.entity.HistoryEntity;
import app.continuation.a_2;
import xa.l_2;

public final class UpdateHistoryFunction implements l_2 {
  public final HistoryDaoImpl dao;
  public final String path;
  public final HistoryEntity entity;
  public UpdateHistoryFunction(HistoryDaoImpl d, String path, HistoryEntity entity) {
    this.dao = d;
    this.path = path;
    this.entity = entity;
  }

  /**
   * Forwards the captured dao, path and entity to addUniqueDefault; the argument must be an a_2 or
   * the cast throws.
   */
  @Override
  public final Object invoke(Object t) {
    return HistoryDao.HistoryDaoDefaults.addUniqueDefault(this.dao, this.path, this.entity, (a_2) t);
  }
}
