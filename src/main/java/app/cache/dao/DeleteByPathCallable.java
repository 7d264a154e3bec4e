package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.Callable;

public final class DeleteByPathCallable implements Callable {
    public final CacheDatabase dao;

    public DeleteByPathCallable(CacheDatabase dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        // The shared statement is acquired before the transaction begins. It is released in
        // finally after endTransaction, so it returns to the pool even on failure.
        final SupportSQLiteStatement stmt = dao.deleteByPathStatement.acquire();

        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteByPathStatement.release(stmt);
        }
    }
}
