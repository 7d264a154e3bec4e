/*
 * Routes a click to one of eleven handlers on screens, dialogs, fragments and a binding, picked by
 * the integer kind passed with an untyped target. onClick casts target to the type that kind
 * expects, so the caller must pair them correctly, or the cast throws ClassCastException. The
 * instance keeps no state besides these two values. Kind 2 carries most of the logic: it validates
 * and starts a comment send. Every other kind forwards to one call or a short chain on the target.
 */
package app.clicks

import android.view.View
import brushdialog.BrushDialog
import app.core.AppCoroutineScope
import app.core.UserPropertyTracker
import locket.live.R
import locket.live.base.LocketBaseFragment
import locket.live.databinding.ActivityEditBinding
import locket.live.databinding.FragmentWidgetManageNewBinding
import locket.live.picker.crop.CropPickMediaFragment
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.history.interaction.sendCommentCoroutine
import locket.live.ui.login.CountryPickerDialog
import locket.live.ui.photo.AskShareDialog
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.panel.PanelFragment
import locket.live.ui.photo.send.bottom.BottomNoteSendToDialog
import locket.live.ui.photo.send.bottom.SendNoteAction
import locket.live.ui.photo.send.bottom.VideoSendAction
import locket.live.ui.photo.send.bottom.VideoSendBottom
import locket.live.ui.widget.manage.WidgetManageFragment
import textedit.TextEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.NetworkUtils
import app.core.showToast

/** Click listener that runs the handler selected by [kind] on [target]. */
class RoutedClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each branch does an unchecked cast, so a kind paired with the wrong target fails at click
     * time and not when the listener is built.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CropPickMediaFragment).onCancelClick(v)
            1 -> {
                val fragment = target as LocketBaseFragment<*>
                val it = fragment.activity
                // activity is null once the fragment is detached, and the safe call then turns the
                // click into a no-op.
                it?.onBackPressed()
            }
            2 -> {
                val t = target as CommentViewUtils
                val binding = t.binding
                // Focus moves to the reply field before any check, so it gets focus even when the
                // send is refused.
                binding.replyField.requestFocus()
                val isSending = t.isSending
                val photoButton = binding.photoButton
                // While a previous send is still flagged, the click only reselects the button and
                // shows a toast. No analytics event is logged in that case.
                if (isSending.get()) {
                    photoButton.isSelected = true
                    showToast(R.string.uploading_wait, 0)
                } else {
                    // The type is "reply" only when reply is set and commentItem is null. For
                    // example, a non-null reply together with a non-null commentItem logs
                    // "comment".
                    val type = if (t.reply != null && t.commentItem == null) "reply" else "comment"
                    val isInput = t.isInputEnabled
                    val from = if (isInput) "shortcut" else "commentdetail"
                    // This attempt event is logged before validation, so each failed send also
                    // produces a matching failure event with its reason.
                    UserPropertyTracker.logEvent("photo_comment_send", mapOf("type" to type, "from" to from))
                    photoButton.isSelected = false
                    NetworkUtils.connectivityManager
                    // The checks run in a fixed order: network, remote path, content, friendship.
                    // The first one that fails shows its toast and logs its reason, and the later
                    // checks are skipped.
                    if (!NetworkUtils.checkNetwork(t.context, false)) {
                        UserPropertyTracker.logEvent("photo_comment_send_failed", "reason", "nonetwork")
                        showToast(R.string.no_internet_connection, 0)
                    } else {
                        val e = t.cmtEnv
                        val targetId = e.remotePath
                        if (targetId.isNullOrEmpty()) {
                            showToast(R.string.cmt_not_support, 0)
                            UserPropertyTracker.logEvent("photo_comment_send_failed", "reason", "notsupport")
                        } else {
                            val e2 = t.cmtEnv
                            if (e2.content.isEmpty()) {
                                showToast(R.string.cmt_empty, 0)
                                UserPropertyTracker.logEvent("photo_comment_send_failed", "reason", "emptycontent")
                            } else {
                                val e3 = t.cmtEnv
                                if (e3.isNotFriend) {
                                    showToast(R.string.cmt_unrelated, 0)
                                    UserPropertyTracker.logEvent("photo_comment_send_failed", "reason", "notfriend")
                                } else {
                                    // The flag is set on the calling thread before the coroutine
                                    // is launched, so a second click that arrives before the send
                                    // begins is already caught by the check above.
                                    isSending.set(true)
                                    photoButton.isSelected = true
                                    photoButton.startAnimation(t.sendingAnimation)
                                    // The send itself runs on Dispatchers.IO, off the thread that
                                    // handled the click.
                                    AppCoroutineScope.launch(Dispatchers.IO) { t.sendCommentCoroutine() }
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val dialog = target as CountryPickerDialog
                val sheet = dialog.dialog
                sheet.dismiss()
            }
            4 -> {
                val dialog2 = target as AskShareDialog
                dialog2.cancel()
            }
            5 -> {
                val activity = target as EditActivity
                // Opens the brush dialog through the activity's bottom dialog controller, with no
                // extra argument.
                activity.bottomDialogController.startActivityWith(BrushDialog::class.java, null)
                val b = activity.binding as ActivityEditBinding
                b.contentLayout
            }
            6 -> {
                val dialog3 = target as BrushDialog
                val isFs = dialog3.hasData
                // Fullscreen is set from hasData just before the dialog is dismissed.
                dialog3.setFullscreen(isFs)
                dialog3.dismissDialog()
            }
            7 -> {
                val dialog4 = target as TextEditDialog
                // Cycles through three alignments. For example, 2 becomes (2 + 1) % 3 = 0. Gravity
                // and the icon are refreshed afterwards so both match the new value.
                dialog4.alignment = (dialog4.alignment + 1) % 3
                dialog4.updateGravity()
                dialog4.updateAlignIcon()
            }
            8 -> {
                PanelFragment.onPen3Click(target as PanelFragment, v)
            }
            9 -> {
                val bottom = target as BottomNoteSendToDialog
                // The send action is handed to runIfNotSending on the same dialog, which decides
                // whether it runs.
                bottom.runIfNotSending(SendNoteAction(bottom))
            }
            10 -> {
                val videoSend = target as VideoSendBottom
                // Same pattern as kind 9, for the video sheet.
                videoSend.runIfNotSending(VideoSendAction(videoSend))
            }
            else -> {
                (target as FragmentWidgetManageNewBinding).tvCreateWidget.callOnClick()
            }
        }
    }
}
