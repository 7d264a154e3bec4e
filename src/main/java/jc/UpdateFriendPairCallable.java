/*
 * Runs the DAO's shared updatePair statement with firstValue bound at position 1 and secondValue
 * at position 2, inside a transaction, and returns the affected row count as an Integer. It
 * matches UpdateFriendPairAltCallable except for the shared statement it acquires.
 */
package jc;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// UpdateFriendPair Callable
public final class UpdateFriendPairCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final String firstValue;
    public final String secondValue;

    public UpdateFriendPairCallable(FriendsDaoImpl friendsDaoImpl, String firstValue, String secondValue) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.friendsDaoImpl.updatePair;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();

        String firstValue = this.firstValue;
        // Null is mapped to bindNull because bindString rejects null.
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
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
            // endTransaction rolls back; the statement is released either way.
            Integer result = Integer.valueOf(statement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }
}
