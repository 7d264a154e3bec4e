/*
 * Passes the whole friends list to the DAO's handleAdapter in one transaction, so either every
 * change is committed or, if handleMultiple throws, none is.
 */
package jc;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

// HandleFriends Callable
public final class HandleFriendsCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final List friends;

    public HandleFriendsCallable(FriendsDaoImpl friendsDaoImpl, List friends) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.friends = friends;
    }

    @Override
    public final Object call() throws Exception {
        FriendsDaoImpl friendsDaoImpl = this.friendsDaoImpl;
        RoomDatabase roomDatabase = friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            friendsDaoImpl.handleAdapter.handleMultiple(this.friends);
            // Reached only when handleMultiple returned normally; without it endTransaction would
            // roll the batch back.
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
