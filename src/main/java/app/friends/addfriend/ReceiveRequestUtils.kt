/*
 * Each action launches a FriendRequestManager call in AppCoroutineScope and returns immediately,
 * so callers get no result or error back.
 */
package app.friends.addfriend

import android.content.Context
import app.core.AppCoroutineScope
import app.ui.dialogs.RefuseFriendsDialog
import app.upload.FriendRequestManager
import kotlinx.coroutines.launch
import locket.live.data.db.friends.entity.FriendsEntity

/**
 * Actions on a received friend request: accepting, and refusing after the refuse dialog.
 */
class ReceiveRequestUtils(val context: Context) {
    fun acceptFriend(entity: FriendsEntity) {
        AppCoroutineScope.launch { FriendRequestManager.acceptFriendRequest(entity) }
    }

    fun onRefuseClicked(entity: FriendsEntity) {
        RefuseFriendsDialog(context).apply {
            // Refusal waits for the dialog: a ClickDispatcher built with code 0, this helper and
            // the entity becomes its confirm listener.
            confirmListener = ClickDispatcher(0, this@ReceiveRequestUtils, entity)
        }.show()
    }

    fun refuseFriend(entity: FriendsEntity) {
        AppCoroutineScope.launch { FriendRequestManager.refuseFriendRequest(entity) }
    }
}
