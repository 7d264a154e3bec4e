package app.history.dao;

import locket.live.data.db.history.entity.HistoryEntity;
import app.continuation.a_2;
import xa.l_2;

public final class InsertHistoryFunction implements l_2 {
  public final HistoryDaoImpl dao;
  public final int mode;
  public final HistoryEntity entity;

  public InsertHistoryFunction(HistoryDaoImpl d, HistoryEntity entity) {
    this.dao = d;
    this.mode = 0;
    this.entity = entity;
  }

  /**
   * Passes mode 0 and the entity to addUniqueSenderDefault; the argument must be an a_2 or the
   * cast throws.
   */
  @Override
  public final Object invoke(Object t) {
    return HistoryDao.HistoryDaoDefaults.addUniqueSenderDefault(this.dao, this.mode, this.entity, (a_2) t);
  }
}
