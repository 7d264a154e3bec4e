/*
 * Click listener holding one friend entity, its RelationUtils and an action code; a click launches
 * removeFriendCoroutine in AppCoroutineScope and returns at once.
 */
package app.friends.addfriend

import android.view.View
import app.core.AppCoroutineScope
import kotlinx.coroutines.launch
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.friends.relationPage.RelationUtils
import locket.live.ui.friends.relationPage.removeFriendCoroutine

/**
 * Dialog button for a friend row; action 1 removes the friend.
 */
class FriendActionClickListener(
    private val utils: RelationUtils,
    private val entity: FriendsEntity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other action code leaves the click without effect.
        if (action == 1) {
            AppCoroutineScope.launch { removeFriendCoroutine(entity, utils) }
        }
    }
}
