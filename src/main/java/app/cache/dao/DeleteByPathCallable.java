/*
 * Deletes every cache row whose remote_path equals the given string, as a Callable run inside one
 * database transaction.
 */
package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.Callable;

public final class DeleteByPathCallable implements Callable {
    public final CacheDatabase dao;
    public final String remotePath;

    public DeleteByPathCallable(CacheDatabase dao, String remotePath) {
        this.dao = dao;
        this.remotePath = remotePath;
    }

    @Override
    public Object call() throws Exception {
        // The pooled statement is acquired before the transaction and released in finally only
        // after endTransaction, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement stmt = dao.deleteByPathStatement.acquire();
        stmt.bindString(1, remotePath);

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
