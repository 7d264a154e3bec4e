package statusedit

import androidx.core.view.isVisible
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.photo.status.StatusEditActivity

// The friend-select row shows only while the account has friends.
class FriendListObserver(private val activity: StatusEditActivity) : (List<FriendsEntity>) -> Unit {
    override fun invoke(friends: List<FriendsEntity>) {
        activity.hasFriend = friends.isNotEmpty()
        StatusEditActivity.getBinding(activity).selectFriendGroup.isVisible = activity.hasFriend
    }
}
