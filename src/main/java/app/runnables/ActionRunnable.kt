/*
 * Applies a friend selection to a WalkieTalkieActivity. It scrolls the send-to list to the chosen
 * friend, stores that friend as the selection, and then refreshes the signal UI.
 */
package app.runnables

import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class ActionRunnable(
    private val owner: Any,
    private val first: Any,
    private val type: Int,
    private val second: Any
) : Runnable {
    override fun run() {
        when (type) {
            else -> {
                val activity = owner as WalkieTalkieActivity
                val friends = first as List<*>
                val selection = second as FriendsEntity

                val l = WalkieTalkieActivity.Companion
                val recyclerView = (activity.binding as ActivityWalkieTalkieBinding).rvSendTo
                // The scroll target is the selection's index in the friends list. For example, the
                // third entry scrolls to position 2.
                recyclerView.smoothScrollToPosition(friends.indexOf(selection))

                // The selection is stored before updateSignalUi so the refresh uses the new
                // friend.
                activity.selectedFriend = selection
                activity.updateSignalUi()
            }
        }
    }
}
