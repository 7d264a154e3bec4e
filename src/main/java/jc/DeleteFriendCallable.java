/*
 * Deletes by binding one string to the DAO's shared deleteFriend statement and executing it in a
 * transaction, returning Unit rather than a row count. The compiled statement is borrowed from the
 * shared holder and given back in finally, so a later call can reuse it even when this one fails.
 */
package jc;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// DeleteFriend Callable
public final class DeleteFriendCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final String value;

    public DeleteFriendCallable(FriendsDaoImpl friendsDaoImpl, String value) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.friendsDaoImpl.deleteFriend;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();

        String value = this.value;
        // A null value is bound as SQL NULL, since bindString does not take null.
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }

        RoomDatabase roomDatabase = this.friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }
}
