/*
 * Runs the DAO's shared updateFriendProfile statement with eleven positional values and returns
 * the affected row count as an Integer. Each field bindArgN is bound at position N: ints and longs
 * with bindLong, strings with bindString, or bindNull when null. The update runs inside a
 * transaction and the statement is released back to its shared holder in finally, after the
 * transaction ends.
 */
package jc;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

// UpdateFriendProfile Callable; fields are named after their bind positions
public final class UpdateFriendProfileCallable implements Callable {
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
    public final String bindArg11;

    /**
     * Constructor parameters are not in bind order: the ints and longs come first, then the
     * strings, then the DAO. For example, the third argument is bindArg6 and ends up at position
     * 6, not 3.
     */
    public UpdateFriendProfileCallable(int bindArg1, int bindArg2, int bindArg6, long bindArg7, long bindArg8, String bindArg3, String bindArg4,
                                String bindArg5, String bindArg9, String bindArg10, String bindArg11,
                                FriendsDaoImpl friendsDaoImpl) {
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
        this.bindArg11 = bindArg11;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.friendsDaoImpl.updateFriendProfile;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // ints are widened to long for bindLong without changing their value.
        statement.bindLong(1, this.bindArg1);
        statement.bindLong(2, this.bindArg2);

        // bindString does not accept null, so each nullable string position falls back to
        // bindNull.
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

        // Positions 6 to 8 hold the int and two long values, so the string positions are 3 to 5
        // and 9 to 11.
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

        String bindArg11 = this.bindArg11;
        if (bindArg11 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, bindArg11);
        }

        RoomDatabase roomDatabase = this.friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            // Success is marked only if the update did not throw; the count is boxed because call
            // returns Object.
            Integer result = Integer.valueOf(statement.executeUpdateDelete());
            roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(statement);
        }
    }
}
