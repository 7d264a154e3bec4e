/*
 * Updates one cache entity through the database's update adapter inside a transaction and returns
 * Kotlin Unit. If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
 * change back.
 */
package app.cache.dao;


import java.util.concurrent.Callable;

import locket.live.data.db.cache.entity.CacheEntity;

public final class UpdateEntityCallable implements Callable {
    public final CacheDatabase dao;
    public final CacheEntity entity;

    public UpdateEntityCallable(CacheDatabase dao, CacheEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() throws Exception {
        dao.database.beginTransaction();

        try {
            dao.updateAdapter.handle(entity);
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
