package locket.live.ui.photo

import account.AccountStore
import contacts.InvitePhotoStore
import locket.live.data.db.friends.entity.FriendsEntity

class SendToListUpdateLambda : kotlin.jvm.functions.Function1<List<FriendsEntity>, kotlin.Unit> {
    private val activity: VideoSendActivity

    constructor(activity: VideoSendActivity) {
        this.activity = activity
    }

    override fun invoke(list: List<FriendsEntity>) {
        // Copy, so adding the fallback entry leaves the input list unchanged.
        val effectiveFriends = list.toMutableList()
        if (list.isEmpty()) {
            // Without friends the list holds a single entry built from the current account
            val entity = FriendsEntity(
                InvitePhotoStore.prefs.getInt("${AccountStore.currentUid}_function_flags", 0),
                AccountStore.currentUid,
                AccountStore.accessToken,
                AccountStore.currentUser?.firstName ?: "",
                AccountStore.currentUser?.lastName ?: "",
                1,
                0,
                null,
                AccountStore.currentUser?.imageUrl ?: "",
                AccountStore.currentServerId
            )
            activity.useSelectedFriends = false
            effectiveFriends.add(entity)
        } else {
            activity.useSelectedFriends = true
        }
        // Registered before updateFriends so it runs on the layout that follows the new data.
        activity.binding.rvSendTo.addOnLayoutChangeListener(SendToLayoutChangeListener(activity))
        val adapter = activity.sendToAdapter
        adapter.e = PhotoActionDispatcher(activity, 1)
        adapter.updateFriends(effectiveFriends, activity.friend)
        // Reads the adapter's lists after updateFriends has filled them.
        activity.sendBottomAdapter.setFriends(adapter.realFriends, adapter.selectedIds)
    }
}
