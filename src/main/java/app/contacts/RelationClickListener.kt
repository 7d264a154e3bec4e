/*
 * Click handler that opens the friend's more menu, anchored on the holder's moreView, for its
 * labeled item.
 */
package app.contacts

import android.view.View
import app.label.Labeled
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.ui.friends.relationPage.RelationUtils

internal class RelationClickListener(
    private val relationPage: RelationUtils,
    private val holder: ContactViewHolder,
    private val viewHolder: Labeled,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The cast requires the item to be a FriendsEntity; any other type throws
        // ClassCastException.
        relationPage.showFriendMoreMenu(holder.moreView, viewHolder as FriendsEntity)
    }
}
