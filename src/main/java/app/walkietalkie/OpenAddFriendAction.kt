package app.walkietalkie

import android.content.Intent
import android.view.View
import locket.live.ui.friends.addFriendPage.ui.AddFriendActivity
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

/**
 * The "add friend" button of the no-friends prompt opens the add-friend screen.
 */
class OpenAddFriendAction(private val activity: WalkieTalkieActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, AddFriendActivity::class.java))
    }
}
