/*
 * Click handler that ignores the clicked view and asks the given SendRequestUtils to show its
 * remove-request dialog for one friend.
 */
package app.contacts

import android.view.View
import app.friends.addfriend.SendRequestUtils
import locket.live.data.db.friends.entity.FriendsEntity

internal class FriendClickAction(
    private val friend: FriendsEntity,
    private val listener: SendRequestUtils): (View) -> Unit {
    override fun invoke(p1: View) {
        listener.showRemoveRequestDialog(friend)
    }
}
