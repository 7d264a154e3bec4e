/*
 * One click listener class serves several screens. The type code picks which owner and argument
 * casts apply and which handler receives the click.
 */
package app.upload

import android.view.View
import app.comment.CommentPanel
import contacts.ContactInfo
import locket.live.ui.dialog.CaptureDialogFragment
import locket.live.ui.friends.contactsPage.FriendContactAdapter
import locket.live.ui.history.comment.CommentItem
import locket.live.ui.photo.RequestPermissionDialog
import app.core.ClickGuard

class ClickHandler(
    val type: Int,
    val owner: Any,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Owner and argument must match the classes each type expects, or the cast throws
        // ClassCastException. Type 0 is what FlowOverlayView.bind installs for the refuse button.
        when (type) {
            0 -> (owner as FlowOverlayView<Any?>).onRefuse(argument)
            1 -> CaptureDialogFragment.onCloseInterceptClick(
                owner as RequestPermissionDialog,
                argument as CaptureDialogFragment,
                view
            )
            2 -> {
                val adapter = owner as FriendContactAdapter
                val info = argument as ContactInfo
                // Clicks that ClickGuard reports as debounced are dropped.
                if (!ClickGuard.isDebounced(view)) {
                    adapter.onItemClick(info)
                }
            }
            else -> {
                val panel = owner as CommentPanel
                val item = argument as CommentItem
                panel.getCommentViewUtils()?.replyToComment(item)
            }
        }
    }
}
