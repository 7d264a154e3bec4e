/*
 * Observer callback that pushes each friend list into the layout's adapter and shows the
 * empty-state group only when the list is empty.
 */
package locket.live.ui.friends.relationPage

import android.view.View
import locket.live.data.db.friends.entity.FriendsEntity

class FriendListUpdater(private val layout: FriendRelationLayout) :
    (List<FriendsEntity>) -> Unit {

    override fun invoke(list: List<FriendsEntity>) {
        with(layout) {
            // toMutableList hands the adapter a new list instance rather than the observed one.
            adapter.submitList(list.toMutableList())

            if (list.isEmpty()) {
                emptyGroup.visibility = View.VISIBLE
            } else {
                emptyGroup.visibility = View.INVISIBLE
            }
        }
    }
}
