/*
 * Inserts a list of friends through the DAO's insertAdapter in a single transaction, so if insert
 * throws partway, the whole batch is rolled back and nothing from it is kept.
 */
package jc;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// InsertFriends Callable
public final class InsertFriendsCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    /**
     * Declared as List, but the constructor only accepts an ArrayList.
     */
    public final List friends;

    public InsertFriendsCallable(FriendsDaoImpl friendsDaoImpl, ArrayList friends) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.friends = friends;
    }

    @Override
    public final Object call() throws Exception {
        FriendsDaoImpl friendsDaoImpl = this.friendsDaoImpl;
        RoomDatabase roomDatabase = friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            friendsDaoImpl.insertAdapter.insert(this.friends);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
