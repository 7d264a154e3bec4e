package jc;

import locket.live.data.db.friends.entity.FriendsEntity;

// Function that runs the DAO's default insert for one friend with the given continuation
public final class FriendInsertTransaction implements kotlin.jvm.functions.Function1 {
    public final FriendsDaoImpl friendsDaoImpl;
    public final FriendsEntity friendsEntity;

    public FriendInsertTransaction(FriendsDaoImpl friendsDaoImpl, FriendsEntity friendsEntity) {
        this.friendsDaoImpl = friendsDaoImpl;
        this.friendsEntity = friendsEntity;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The continuation is cast without a check, so passing any other type fails here with a
        // ClassCastException.
        return FriendsDao.DefaultImpls.insertFriend(this.friendsDaoImpl, this.friendsEntity, (kotlin.coroutines.Continuation) continuation);
    }
}
