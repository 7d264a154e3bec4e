package app.history.dao;

import locket.live.data.db.history.entity.HistoryEntity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class InsertHistoryFunction implements Function1 {
  public final HistoryDaoImpl dao;
  public final int mode;
  public final HistoryEntity entity;

  public InsertHistoryFunction(HistoryDaoImpl d, HistoryEntity entity) {
    this.dao = d;
    this.mode = 0;
    this.entity = entity;
  }

  /**
   * Passes mode 0 and the entity to addUniqueSender; the argument must be a Continuation or the
   * cast throws.
   */
  @Override
  public final Object invoke(Object t) {
    return HistoryDao.DefaultImpls.addUniqueSender(this.dao, this.mode, this.entity, (Continuation) t);
  }
}
