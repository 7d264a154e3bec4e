/*
 * Routes five unrelated click handlers through one listener chosen by clickCode, casting
 * dispatcher and arguments to the types that code expects. Any code other than 0 to 3 takes the
 * permission-dialog path.
 */
package app.friends.addfriend

import android.view.View
import app.comment.CommentPanel
import app.core.UserPropertyTracker
import locket.live.data.db.friends.entity.FriendsEntity
import locket.live.databinding.FragmentPanelBinding
import locket.live.databinding.FragmnetImagePagerBinding
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.history.comment.Reply
import locket.live.ui.photo.RequestPermissionDialog
import locket.live.ui.photo.panel.PanelFragment

/**
 * Callers must pair each code with matching dispatcher and arguments types, otherwise the cast
 * throws ClassCastException on click.
 */
class ClickDispatcher(
	private val clickCode: Int,
	private val dispatcher: Any,
	private val arguments: Any
) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (clickCode) {
			0 -> (dispatcher as ReceiveRequestUtils).refuseFriend(arguments as FriendsEntity)
			1 -> ImagePagerFragment.onCommentBarClick(
				dispatcher as FragmnetImagePagerBinding,
				arguments as ImagePagerFragment,
				view!!
			)
			2 -> {
				val commentPanel = dispatcher as CommentPanel
				val reply = arguments as Reply
				commentPanel.getCommentViewUtils()?.replyToReply(reply)
			}
			3 -> {
				val fragment = dispatcher as PanelFragment
				PanelFragment.onUndoClick(
					arguments as FragmentPanelBinding,
					fragment,
					view!!
				)
			}
			else -> {
				val dialog = dispatcher as RequestPermissionDialog
				@Suppress("UNCHECKED_CAST")
				val block = arguments as (() -> Unit)
				UserPropertyTracker.logEvent("photo_send_myself_click", null)
				// The dialog is cancelled before block runs, so the block starts with the dialog
				// already dismissed.
				dialog.cancel()
				block()
			}
		}
	}
}
