/*
 * Click handler that treats the labeled item as a FriendsEntity and passes it to onRefuseClicked.
 */
package app.contacts

import android.view.View
import app.friends.addfriend.ReceiveRequestUtils
import app.label.Labeled
import locket.live.data.db.friends.entity.FriendsEntity

class FriendClickListener(
    private val viewHolder: Labeled,
    private val adapter: ReceiveRequestUtils,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The cast throws ClassCastException when the item is not a FriendsEntity.
        val data = viewHolder as FriendsEntity
        adapter.onRefuseClicked(data)
    }

}
