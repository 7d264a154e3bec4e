/*
 * Item click listener for the emoji list in StatusActivity. Each tap logs a status_choose_click
 * event of type emoji and opens StatusEditActivity, passing the stored position as the source and
 * the activity's isPro and friend.
 */
package statusedit

import android.view.View
import app.core.UserPropertyTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import locket.live.ui.photo.status.StatusActivity
import locket.live.ui.photo.status.StatusEditActivity

class EmojiItemClickListener(
    private val activity: StatusActivity,
    private val position: Int
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        activity.run {
            UserPropertyTracker.logEvent("status_choose_click", "type", "emoji")
            StatusEditActivity.start(
                context = this,
                source = position,
                statusIndex = pos + 6,
                hasFriend = isPro,
                friend = friend
            )
        }
    }
}
