/*
 * Holds the reusable SQL that removes all cache rows whose remote_path matches the one bound
 * parameter.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByPathStatement extends SharedSQLiteStatement {
    protected DeleteByPathStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM cache WHERE remote_path =? ";
    }
}
