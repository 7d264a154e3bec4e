package locket.live.ui

import app.core.UserPropertyTracker

/**
 * Stateless function object forwarding each requested-friend count to the user property tracker.
 */
object RequestedFriendsObserver : (Int) -> Unit {
    override fun invoke(integer: Int) {
        UserPropertyTracker.updateRequestedFriends(integer)
    }
}
