/*
 * Click callback that runs AskShareClickAction for its friend inside a coroutine launched from the
 * adapter's fragment.
 */
package locket.live.ui.friends.relationPage

import android.view.View
import locket.live.data.db.friends.entity.FriendsEntity

internal class AskShareClickLambda(val adapter: FriendRelationAdapter, val entity: FriendsEntity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        adapter.fragment.launch { AskShareClickAction(entity).run() }
    }
}
