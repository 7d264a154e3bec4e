/*
 * Suspending routine that reads friend counts, widget counts and account data and pushes them into
 * UserPropertyTracker as user properties. The updates run in sequence, so an exception from a
 * database query stops the later ones.
 */
package app.core

import account.AccountStore
import locket.live.data.db.friends.FriendsRepository

object UserPropertyInitializer {

    /**
     * 设置 user 属性
     */
    suspend fun initUserProperty() {
        // 查询数据库中的好友数量
        val friendsDbRepository = FriendsRepository.getInstance()
        UserPropertyTracker.updateConnectedFriends(friendsDbRepository.getFriendCount())
        // The second count queries the dao directly with 3 and the current uid, separately from
        // the repository's getFriendCount.
        UserPropertyTracker.updateRequestedFriends(
            friendsDbRepository.dao.getFriendCount(
                3,
                AccountStore.getCurrentUid()
            )
        )
        // 获取 Widget 组件数量
        UserPropertyTracker.updateWidgetCounts()
        // 设置 inviteCode 属性
        UserPropertyTracker.updateInviteCode(AccountStore.getInviteCode())
        // 设置 firebaseId 属性
        UserPropertyTracker.updateFirebaseId(AccountStore.getCurrentUid())
    }

}
