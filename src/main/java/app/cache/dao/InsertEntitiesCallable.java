/*
 * Inserts an array of cache entities through the database's insert adapter inside one transaction
 * and returns Kotlin Unit. setTransactionSuccessful runs only after insert returns, so a thrown
 * insert lets endTransaction roll the whole batch back.
 */
package app.cache.dao;


import java.util.concurrent.Callable;

import locket.live.data.db.cache.entity.CacheEntity;

public final class InsertEntitiesCallable implements Callable {
    public final CacheDatabase dao;
    public final CacheEntity[] entities;

    public InsertEntitiesCallable(CacheDatabase dao, CacheEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public Object call() throws Exception {
        dao.database.beginTransaction();

        try {
            dao.insertAdapter.insert(entities);
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
