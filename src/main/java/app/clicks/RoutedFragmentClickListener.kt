/*
 * Routes a click to one of nine handlers on dialogs, views, fragments and a binding, chosen by
 * kind, and casts the untyped target to the type each kind expects. The default branch matches the
 * apply branch of RoutedDialogClickListener, except that it calls cancel on the listener instead
 * of onApply.
 */
package app.clicks

import app.friends.addfriend.AddFriendSearchBar
import android.view.View
import app.core.UserPropertyTracker
import locket.live.databinding.FragmentLoginEmailBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.ui.friends.relationPage.CopyInviteCodeAction
import locket.live.ui.friends.relationPage.FriendsInvitedView
import locket.live.ui.history.comment.ReportDialog
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.login.email.LoginEmailFragment
import locket.live.ui.me.dialog.ChangeAvatarDialog
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.widget.friends.StoreItemApplyDialog
import textedit.TextEditDialog

/** Click listener that runs the handler selected by [kind] on [target]. */
class RoutedFragmentClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CropPickMediaFragment).onRotateClick(v)
            1 -> {
                val bar = target as AddFriendSearchBar
                val ti = bar.searchBarBinding.searchInput
                // Only focus is cleared. The search text stays as it is.
                ti.clearFocus()
            }
            2 -> {
                val view = target as FriendsInvitedView
                // The copy event is logged before the view model performs the copy.
                UserPropertyTracker.logEvent("invite_code_copy", "from", "friend")
                view.viewModel.operateInviteCode(CopyInviteCodeAction)
            }
            3 -> {
                val dialog = target as ReportDialog
                val sheet = dialog.bottomSheetDialog
                sheet.dismiss()
            }
            4 -> {
                val t = target as CommentViewUtils
                t.dismissInput()
            }
            // This static helper receives the binding, not the fragment.
            5 -> LoginEmailFragment.clearEmailText(target as FragmentLoginEmailBinding, v)
            6 -> {
                val dialog = target as ChangeAvatarDialog
                val cb = dialog.galleryCallback
                // The gallery callback is nullable. If it is set, it gets the clicked view before
                // the dialog closes, and the dialog is dismissed either way.
                cb?.invoke(v)
                dialog.dismiss()
            }
            7 -> {
                val activity = target as EditActivity
                // Opens the text edit dialog through the same controller call used for the brush
                // and sticker dialogs.
                activity.bottomDialogController.startActivityWith(TextEditDialog::class.java, null)
            }
            else -> {
                val applyDialog = target as StoreItemApplyDialog
                val l = applyDialog.listener
                // The listener is told about the cancel while the dialog is still open, and only
                // then is the dialog dismissed.
                l.cancel()
                applyDialog.dismiss()
            }
        }
    }
}
