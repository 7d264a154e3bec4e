/*
 * Runnable that updates the walkie talkie screen by type: 0 switches to the recording group, and
 * any other value refreshes the UI and scrolls the send-to list to a friend.
 */
package app.walkietalkie

import android.view.View
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import app.send.SendPrefs

/**
 * Walkie talkie task
 */
class WalkieTalkieTask(
    private val activity: WalkieTalkieActivity,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // show the recording group, hide the send-to list and function hints
                activity.binding.rvSendTo.visibility = View.GONE
                activity.binding.functionIcon.visibility = View.GONE
                activity.binding.functionDes.visibility = View.GONE
                activity.binding.recordingGroup.visibility = View.VISIBLE
                activity.binding.walkieTalkieIndictor.visibility = View.GONE
            }

            else -> {
                // scroll to the last played friend, else to the second item if there is one
                WalkieTalkieActivity.onUiRefresh(activity)
                // The adapter's currentList is read only after onUiRefresh has been called on the
                // activity.
                val adapter = activity.adapter
                val friendsListLastPlayed =
                    adapter.currentList.find {
                        // Matches by comparing each item's serverId as a string with the stored
                        // last-played id; the first match wins.
                        it.serverId.toString() == SendPrefs.getLastPlayWalkieTalkie()
                    }
                if (friendsListLastPlayed != null && adapter.currentList.indexOf(
                        friendsListLastPlayed
                    ) != -1
                ) {
                    activity.binding.rvSendTo.smoothScrollToPosition(
                        adapter.currentList.indexOf(friendsListLastPlayed)
                    )
                    // If the match is the first item, notifyDataSetChanged also rebinds every
                    // item.
                    if (adapter.currentList.indexOf(
                            friendsListLastPlayed
                        ) == 0
                    )
                        adapter.notifyDataSetChanged()
                } else {
                    // With no match, a list of three items scrolls to index 1, while a list of one
                    // item, or an empty list, scrolls to 0.
                    activity.binding.rvSendTo.smoothScrollToPosition(
                        if (adapter.currentList.size > 1)
                            1
                        else
                            0
                    )
                }
            }
        }
    }
}
