/*
 * Receives the friend list and fills the send-to list. An empty list gets one entry for the
 * signed-in account and clears useSelectedFriends; a non-empty list sets it. Then it arms a
 * one-shot layout listener, sets the click handler, loads sendToAdapter and copies its real
 * friends and selected ids into sendBottomAdapter.
 */
package locket.live.ui.photo

import account.AccountStore
import contacts.InvitePhotoStore
import locket.live.data.db.friends.entity.FriendsEntity

class SendToListUpdateLambda : Function1<List<FriendsEntity>, kotlin.Unit> {
    private val activity: VideoSendActivity

    constructor(activity: VideoSendActivity) {
        this.activity = activity
    }

    override fun invoke(list: List<FriendsEntity>) {
        // Copied so that adding the fallback entry never changes the caller's list.
        val effectiveFriends = ArrayList(list)
        if (list.isEmpty()) {
            // Without friends the list holds a single entry built from the current account
            val entity = FriendsEntity(
                InvitePhotoStore.prefs.getInt("${AccountStore.getCurrentUid()}_function_flags", 0),
                AccountStore.getCurrentUid(),
                AccountStore.getAccessToken(),
                AccountStore.getCurrentUser()?.firstName ?: "",
                AccountStore.getCurrentUser()?.lastName ?: "",
                1,
                0,
                "",
                AccountStore.getCurrentUser()?.imageUrl ?: "",
                AccountStore.getCurrentServerId()
            )
            activity.useSelectedFriends = false
            effectiveFriends.add(entity)
        } else {
            activity.useSelectedFriends = true
        }
        // A new listener is added on each call; each one removes itself after the next layout.
        activity.binding.recyclerView.addOnLayoutChangeListener(SendToLayoutChangeListener(activity))
        val adapter = activity.sendToAdapter
        adapter.setOnItemClickListener(PhotoActionDispatcher(activity, 1))
        adapter.updateFriends(effectiveFriends, activity.friend)
        activity.sendBottomAdapter.setFriendsAndSelection(adapter.getRealFriends(), adapter.selectedIds)
    }
}
