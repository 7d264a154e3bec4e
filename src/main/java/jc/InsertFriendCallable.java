/*
 * Inserts a single FriendsEntity through the DAO's insertAdapter inside a database transaction and
 * returns Unit.
 */
package jc;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import locket.live.data.db.friends.entity.FriendsEntity;

// InsertFriend Callable
public final class InsertFriendCallable implements Callable {
    public final FriendsDaoImpl friendsDaoImpl;
    public final FriendsEntity friendsEntity;

    public InsertFriendCallable(FriendsDaoImpl friendsDaoImpl, FriendsEntity friendsEntity) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.friendsEntity = friendsEntity;
    }

    @Override
    public final Object call() throws Exception {
        FriendsDaoImpl friendsDaoImpl = this.friendsDaoImpl;
        RoomDatabase roomDatabase = friendsDaoImpl.db;
        roomDatabase.beginTransaction();
        try {
            friendsDaoImpl.insertAdapter.insert(this.friendsEntity);
            // Success is marked only after insert returns, so an exception skips this line and
            // endTransaction in finally rolls the insert back before the exception propagates.
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
