/*
 * Routes a click by id to one of four actions, casting target and arg to the types that action
 * needs. Ids 1 and 2 hand off to static handlers, while 0 refuses a friend request and the else
 * branch opens MainActivity.
 */
package app.upload

import android.content.Intent
import android.view.View
import app.core.AppCoroutineScope
import kotlinx.coroutines.launch
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.FragmentPanelBinding
import locket.live.ui.MainActivity
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.photo.panel.PanelFragment
import locket.live.ui.photo.status.StatusEditActivity

class ActionClickHandler(val id: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // If id is paired with a target or arg of another type, the cast throws
        // ClassCastException.
        when (id) {
            0 -> {
                val dialog = target as RcvFriendDialog
                val friend = arg as FriendsEntity
                // The refusal runs on the app-wide scope, so it is not tied to the dialog
                // dismissed right after.
                AppCoroutineScope.launch { RefuseFriendCoroutine(friend).run() }
                dialog.dialog?.dismiss()
            }
            1 -> SquareCaptureFragment.onSendMyselfConfirmClick(target as RequestPermissionDialog, arg as () -> Unit, v)
            2 -> PanelFragment.onBrushViewClick(arg as FragmentPanelBinding, target as PanelFragment, v)
            else -> {
                val dialog = target as RequestPermissionDialog
                val context = arg as StatusEditActivity
                dialog.cancel()
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("OPEN_ACTION", 2)
                context.startActivity(intent)
            }
        }
    }
}
