/*
 * Rebuilds the view model's friendsMap from the friends stored for the current account, keyed by
 * firebase uid.
 */
package history.likes

import account.AccountStore
import locket.live.data.db.friends.FriendsRepository
import locket.live.ui.history.model.HistoryViewModel

class InitFriendsMapCoroutine(
    private val viewModel: HistoryViewModel
) {
    suspend fun run() {
        val friends = FriendsRepository.getInstance().dao.getFriendsByUid(1, AccountStore.getCurrentUid())

        viewModel.friendsMap.clear()
        // Duplicate uids keep the last friend.
        friends.forEach { viewModel.friendsMap[it.firebaseUid] = it }
    }
}
