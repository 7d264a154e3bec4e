/*
 * Rebuilds the history view model's friend lookup keyed by firebaseUid from the incoming list,
 * then relinks every history item to its sender's entry while holding the items lock. Exceptions
 * in the relink step are reported rather than thrown.
 */
package locket.live.ui

import kotlin.jvm.internal.AndroidUtils
import locket.live.data.db.friends.entity.FriendsEntity

class FriendsListUpdater(private val activity: MainActivity) : (List<FriendsEntity>) -> Unit {
    override fun invoke(incoming: List<FriendsEntity>) {
        val historyViewModel = activity.historyViewModel
        val friendsById = historyViewModel.friendsMap
        // Clearing first drops friends missing from the new list, so their items end up with a
        // null friendsEntity; duplicate uids keep the last entry.
        friendsById.clear()

        incoming.forEach { friend: FriendsEntity ->
            friendsById[friend.firebaseUid] = friend
        }

        try {
            synchronized(historyViewModel.itemsLock) {
                historyViewModel.items.forEach { info ->
                    val uid = info.cacheEntity.sendFirebaseUid
                    val user = historyViewModel.friendsMap[uid]

                    info.friendsEntity = user
                }
            }


        } catch (e: Exception) {
            AndroidUtils.reportThrowable(historyViewModel, e)
        }
    }
}
