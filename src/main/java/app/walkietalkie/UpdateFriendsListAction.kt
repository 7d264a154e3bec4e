/*
 * Builds the list shown in the send-to adapter from a fresh friends list. With two or more
 * friends, the activity's defaultFriend goes first, the last-played friend moves to second place,
 * and the default entry gets a flag bit copied from the friends. With exactly one friend, the list
 * is used as is. The result is submitted to the adapter together with a MultiCaseDispatchRunnable.
 */
package app.walkietalkie

import android.view.View
import app.send.SendPrefs
import dialog.SimpleDialog
import locket.live.R
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.ActivityWalkieTalkieBinding
import locket.live.ui.dialog.ClickHandler
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity
import androidx.room.MultiCaseDispatchRunnable

class UpdateFriendsListAction(
    private val activity: WalkieTalkieActivity
) : (List<FriendsEntity>) -> Unit {
    override fun invoke(friends: List<FriendsEntity>) {
        val list = ArrayList<FriendsEntity>()
        val activity = this.activity
        // This branch has no return: after showing the dialog it falls through and submits an
        // empty list.
        if (friends.isEmpty()) {
            val binding = activity.binding as ActivityWalkieTalkieBinding
            binding.walkieTalkieIndictor.setVisibility(View.GONE)
            (activity.binding as ActivityWalkieTalkieBinding)
                .functionGroup
                .setVisibility(View.GONE)
            (activity.binding as ActivityWalkieTalkieBinding)
                .stub
                .setVisibility(View.GONE)
            activity.isEnabled = false
            val dialog = SimpleDialog(activity)
            dialog.titleResId = R.string.add_friends_title
            dialog.bodyResId = R.string.add_friends_to_use_walky_talky
            dialog.confirmResId = R.string.add_friend_positive
            dialog.cancelResId = R.string.btn_cancel
            dialog.secondaryClickListener = ClickHandler(
                activity,
                10
            )
            dialog.primaryClickListener = OpenAddFriendAction(activity)
            dialog.show()
        }
        // A single friend gets no default entry. Example: friends [A] gives [A], while [A,B] gives
        // [default,A,B].
        if (friends.size > 1) {
            val defaultFriend = activity.defaultFriend
            list.add(defaultFriend)
            // The friend last talked to goes right after the default entry
            var lastPlayFriend: FriendsEntity? = null
            val iterator = friends.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                val next = iterator.next()
                // serverId is compared as a string with the stored last-played value; only the
                // first match counts.
                if (next.serverId.toString() == SendPrefs.getLastPlayWalkieTalkie()) {
                    lastPlayFriend = next
                    break
                }
            }
            list.addAll(friends)
            if (lastPlayFriend != null) {
                // Example: friends [A,B,C] with C last played gives [default,A,B,C], then
                // [default,C,A,B].
                list.remove(lastPlayFriend)
                list.add(
                    1,
                    lastPlayFriend
                )
            }
            var featureFriend: FriendsEntity? = null
            val iterator2 = friends.iterator()
            while (true) {
                if (!iterator2.hasNext()) {
                    break
                }
                val next = iterator2.next()
                // If any friend has bit 1 of functionFlags set, the default entry's flags become
                // exactly 1, otherwise 0. Other bits on the default entry are overwritten.
                if ((next.functionFlags and 1) == 1) {
                    featureFriend = next
                    break
                }
            }
            if (featureFriend != null) {
                defaultFriend.functionFlags = 1
            } else {
                defaultFriend.functionFlags = 0
            }
        } else {
            list.addAll(friends)
        }
        // This is reachable only when the friends list is empty, and that branch already hid the
        // indicator.
        if (list.isEmpty()) {
            val binding2 = activity.binding as ActivityWalkieTalkieBinding
            binding2.walkieTalkieIndictor.setVisibility(View.GONE)
        }
        // The adapter receives a copy of the list; the runnable receives the original list, mode 3
        // and the selected friend.
        activity.adapter.submitList(
            list.toMutableList(),
            MultiCaseDispatchRunnable(
                activity,
                list,
                3,
                activity.selectedFriend
            )
        )
    }
}
