/*
 * Binds ten values to the DAO's shared updateFriend statement at positions 1 to 10, in the order
 * of the numbered fields, runs it in one transaction and returns the affected row count as an
 * Integer. Its bind layout and flow match UpdateFriendAltCallable; only the shared statement it
 * acquires differs. The statement must go back to the holder it came from, which finally does
 * after endTransaction.
 */
package jc;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// UpdateFriend Callable - Direct SQL update; fields are named after their bind positions
public final class UpdateFriendCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final int bindArg1;
    public final int bindArg2;
    public final String bindArg3;
    public final String bindArg4;
    public final String bindArg5;
    public final int bindArg6;
    public final long bindArg7;
    public final long bindArg8;
    public final String bindArg9;
    public final String bindArg10;

    public UpdateFriendCallable(FriendsDaoImpl friendsDaoImpl, int bindArg1, int bindArg2, String bindArg3, String bindArg4,
                         String bindArg5, int bindArg6, long bindArg7, long bindArg8, String bindArg9, String bindArg10) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.bindArg1 = bindArg1;
        this.bindArg2 = bindArg2;
        this.bindArg3 = bindArg3;
        this.bindArg4 = bindArg4;
        this.bindArg5 = bindArg5;
        this.bindArg6 = bindArg6;
        this.bindArg7 = bindArg7;
        this.bindArg8 = bindArg8;
        this.bindArg9 = bindArg9;
        this.bindArg10 = bindArg10;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.friendsDaoImpl.updateFriend;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // Positions 1 and 2 take the int fields, widened to long for binding.
        statement.bindLong(1, this.bindArg1);
        statement.bindLong(2, this.bindArg2);

        // A null string is bound as SQL NULL; calling bindString with null would throw instead.
        String bindArg3 = this.bindArg3;
        if (bindArg3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, bindArg3);
        }

        String bindArg4 = this.bindArg4;
        if (bindArg4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, bindArg4);
        }

        String bindArg5 = this.bindArg5;
        if (bindArg5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, bindArg5);
        }

        // Position 6 is an int and positions 7 and 8 are longs, all bound with bindLong.
        statement.bindLong(6, this.bindArg6);
        statement.bindLong(7, this.bindArg7);
        statement.bindLong(8, this.bindArg8);

        String bindArg9 = this.bindArg9;
        if (bindArg9 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, bindArg9);
        }

        String bindArg10 = this.bindArg10;
        if (bindArg10 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, bindArg10);
        }

        RoomDatabase roomDatabase = this.friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            // If the update throws, success is never marked, endTransaction rolls back and the
            // exception reaches the caller after the statement is released.
            Integer result = Integer.valueOf(statement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }
}
