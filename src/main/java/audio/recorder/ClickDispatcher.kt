/*
 * Routes clicks from many screens through one View.OnClickListener: each instance casts its stored
 * target to the screen type tied to its action code and calls that screen's handler.
 */
package audio.recorder

import android.view.View
import app.comment.CommentLongClickPopup
import locket.live.data.db.friends.entity.FriendAvatarInfo
import locket.live.ui.audio.RecordTestActivity
import locket.live.ui.dialog.SurveyDialog
import locket.live.ui.history.preview.PhotoMoreDialog
import locket.live.ui.me.AppearanceFragment
import locket.live.ui.notification.NotificationPermissionRequester
import locket.live.ui.photo.SquareCaptureFragment
import locket.live.ui.photo.edit.EditActivity
import talkie.audio.TalkiePlaybackManager

// Shared click listener; the action index selects which screen's handler runs
class ClickDispatcher(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A target of the wrong type for its action throws ClassCastException on click, and any
        // action outside 0 to 6 falls through to the EditActivity branch.
        when (action) {
            0 -> {
                val activity = target as RecordTestActivity
                val info = FriendAvatarInfo("test", "", "")
                // Feeds the test activity's output file to playback as an incoming clip with
                // placeholder sender info.
                TalkiePlaybackManager.handleIncoming(activity.outputFile, info)
            }
            1 -> {
                val dialog = target as SurveyDialog
                // The dialog is dismissed before its listener is told to close.
                dialog.dismiss()
                dialog.listener.close()
            }
            2 -> {
                val popup = target as CommentLongClickPopup
                // The selection callback receives a fixed integer id before the window closes; a
                // null window skips the dismiss.
                popup.onItemSelected.invoke(2131362083)
                popup.popupWindow?.dismiss()
            }
            3 -> {
                val dialog = target as PhotoMoreDialog
                dialog.listener.onSave()
                dialog.dismissDialog()
            }
            4 -> (target as AppearanceFragment).onBackClick(view)
            // Passes null as the dialog argument, and does nothing when no dismiss listener is
            // set.
            5 -> (target as NotificationPermissionRequester).onDismissListener?.onDismiss(null)
            6 -> SquareCaptureFragment.navigateToIntroPage(target as SquareCaptureFragment, view)
            else -> {
                val activity = target as EditActivity
                // The bottom dialog is closed first, then exit confirmation runs.
                activity.bottomDialogController.dismissDialog()
                activity.confirmExit()
            }
        }
    }
}
