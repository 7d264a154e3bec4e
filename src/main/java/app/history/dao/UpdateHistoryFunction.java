package app.history.dao;

import locket.live.data.db.history.entity.HistoryEntity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class UpdateHistoryFunction implements Function1 {
  public final HistoryDaoImpl dao;
  public final String path;
  public final HistoryEntity entity;
  public UpdateHistoryFunction(HistoryDaoImpl d, String path, HistoryEntity entity) {
    this.dao = d;
    this.path = path;
    this.entity = entity;
  }

  /**
   * Forwards the captured dao, path and entity to addUnique; the argument must be a Continuation or
   * the cast throws.
   */
  @Override
  public final Object invoke(Object t) {
    return HistoryDao.DefaultImpls.addUnique(this.dao, this.path, this.entity, (Continuation) t);
  }
}
