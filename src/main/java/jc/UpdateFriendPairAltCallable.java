/*
 * Binds two strings, firstValue at position 1 and secondValue at position 2, to the DAO's shared
 * updatePairAlt statement, executes it in a transaction and returns the number of affected rows as
 * an Integer. The statement goes back to its shared holder in finally.
 */
package jc;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// UpdateFriendPairAlt Callable
public final class UpdateFriendPairAltCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final String firstValue;
    public final String secondValue;

    public UpdateFriendPairAltCallable(FriendsDaoImpl friendsDaoImpl, String firstValue, String secondValue) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.friendsDaoImpl.updatePairAlt;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();

        String firstValue = this.firstValue;
        // Either value may be null; it is then bound as SQL NULL, because bindString does not
        // accept null.
        if (firstValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, firstValue);
        }

        String secondValue = this.secondValue;
        if (secondValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, secondValue);
        }

        RoomDatabase roomDatabase = this.friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            // A result of 0 means no row was affected; the transaction still commits.
            Integer result = Integer.valueOf(statement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }
}
