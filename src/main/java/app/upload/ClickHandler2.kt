/*
 * Dispatches a click by id to one of five actions, casting target and arg to the types that action
 * expects. Ids 1, 3 and the else branch forward to static handlers, 0 accepts a friend request and
 * 2 starts a comment reply.
 */
package app.upload

import android.content.Context
import android.view.View
import app.comment.CommentPanel
import app.core.AppCoroutineScope
import app.core.NetworkUtils
import app.core.showToast
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.FragmentPanelBinding
import locket.live.ui.NotificationEvent
import locket.live.ui.TabIndicatorType
import locket.live.ui.dialog.CaptureDialogFragment
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.photo.panel.PanelFragment
import locket.live.utils.SharedFlowBus
import lifecycle.ActivityHolder

class ClickHandler2(val id: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val dialog = target as RcvFriendDialog
                val friend = arg as FriendsEntity
                // Current activity if still alive, else the application context
                val context: Context = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
                // With no network, only a toast is shown and the dialog stays open. The accept
                // coroutine, the dismissal and the event are all skipped.
                if (!NetworkUtils.checkNetwork(context, false)) {
                    showToast(2131952176, 0)
                } else {
                    // The accept runs on the app-wide scope, so it outlives the dialog dismissed
                    // next.
                    AppCoroutineScope.launch { AcceptFriendCoroutine(friend).run() }
                    dialog.dialog?.dismiss()
                    // A NotificationEvent is published on SharedFlowBus so that subscribers to
                    // that type receive MSG_HANDLE_BY_FLOW.
                    SharedFlowBus.getFlow(NotificationEvent::class.java)
                        .tryEmit(NotificationEvent(TabIndicatorType.MSG_HANDLE_BY_FLOW))
                }
            }
            1 -> CaptureDialogFragment.onSendMyselfClick(target as RequestPermissionDialog, arg as () -> Unit, v)
            2 -> {
                val panel = target as CommentPanel
                val item = arg as CommentItem
                // If getCommentViewUtils returns null, the click does nothing.
                panel.getCommentViewUtils()?.replyToComment(item)
            }
            3 -> SquareCaptureFragment.onSendMyselfDialogClick(target as RequestPermissionDialog, arg as SquareCaptureFragment, v)
            else -> PanelFragment.onDoneClick(arg as FragmentPanelBinding, target as PanelFragment, v)
        }
    }
}
