/*
 * Stateless function object forwarding each connected-friend count to the user property tracker.
 */
package locket.live.ui

import app.core.UserPropertyTracker

object ConnectedFriendsObserver : (Int) -> Unit {
    override fun invoke(integer: Int) {
        UserPropertyTracker.updateConnectedFriends(integer)
    }
}
