/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor's type picks a
 * branch, and each branch casts target to its own class and acts on it. Those actions include
 * cancelling a dialog on an outside touch, sharing an invite code, switching between the emoji
 * panel and the keyboard, saving a video, opening the adjust dialog, and forwarding back or more
 * clicks. Type and target must be paired: if target is not the class the branch expects, the cast
 * throws ClassCastException.
 */
package app.listeners

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core.ActivityUtils
import app.core.UserPropertyTracker
import app.core.UserTypePrefs
import app.core.getScreenHeight
import app.core.runIO
import app.core.showSoftKeyboard
import dialog2.DialogManager
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.dialog.priority.Page
import locket.live.ui.friends.relationPage.FriendsInvitedView
import locket.live.ui.friends.relationPage.ShareInviteCodeLambda
import locket.live.ui.history.ImagePagerFragment
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.me.dialog.ChangeAvatarDialog
import locket.live.ui.photo.SendRequestBuilder
import locket.live.ui.photo.VideoSaveRunnable
import locket.live.ui.photo.VideoSendActivity
import locket.live.ui.photo.edit.EditActivity
import locket.live.ui.photo.edit.painter.adjust.AdjustDialog
import locket.live.ui.survey.SurveyFragment
import locket.live.ui.widget.manage.WidgetManageStoreFragment
import androidx.room.ArgDispatchRunnable

/**
 * Types 0 to 7 each have their own branch, and every other value goes to the widget store back
 * handler.
 */
class ClickDispatcher(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val dialog = target as CancelableDialog
                // Clicks are ignored unless the dialog is both shown and showing.
                if (dialog.isShown && dialog.isShowing) {
                    // The theme's windowCloseOnTouchOutside is read only once. The value is stored
                    // in page, which defaults to true if the theme does not set it, and
                    // isMaximized marks it as loaded so later clicks reuse it.
                    if (!dialog.isMaximized) {
                        val styled = dialog.context.obtainStyledAttributes(
                            intArrayOf(android.R.attr.windowCloseOnTouchOutside)
                        )
                        dialog.page = styled.getBoolean(0, true)
                        styled.recycle()
                        dialog.isMaximized = true
                    }
                    // The dialog is cancelled only if the theme allows closing on an outside
                    // touch.
                    if (dialog.page) dialog.cancel()
                }
            }
            1 -> {
                val invitedView = target as FriendsInvitedView
                val l = FriendsInvitedView.STATE_NONE
                UserPropertyTracker.logEvent("invite_code_share", "from", "friend")
                // The share callback wraps the view and is handed to its view model's
                // operateInviteCode.
                ShareInviteCodeLambda(invitedView).let { cb -> invitedView.viewModel.operateInviteCode(cb) }
            }
            2 -> {
                ImagePagerFragment.onMoreClick(target as ImagePagerFragment, view!!)
            }
            3 -> {
                // Toggles between the emoji panel and the soft keyboard
                val viewUtils = target as CommentViewUtils
                // The new emoji state is the inverse of the view's selected flag, so a selected
                // toggle switches to the keyboard.
                viewUtils.isEmojiShown = !view!!.isSelected

                val shown = viewUtils.isEmojiShown
                val b = viewUtils.binding
                if (shown) {
                    if (!viewUtils.isKeyboardVisible) {
                        // If no keyboard height was saved, the panel uses a third of the screen.
                        // For example, a 1920 px screen gives 640.
                        val defaultHeight = getScreenHeight() / 3
                        val savedHeight =
                            UserTypePrefs.prefs.getInt("pref_keyboard_height", defaultHeight)
                        viewUtils.showEmojiPanel(savedHeight, true)

                        // State is read after showEmojiPanel, so the callback receives the updated
                        // values.
                        val kb = viewUtils.isKeyboardVisible
                        val em = viewUtils.isEmojiShown
                        viewUtils.callback.onKeyboardChanged(kb, em)
                    } else {
                        // When the keyboard is open, this branch only hides it and does not open
                        // the panel itself.
                        val field: View = b.etCmt
                        val manager = field.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as? InputMethodManager
                        manager?.hideSoftInputFromWindow(field.windowToken, 0)
                    }
                } else {
                    // Focus goes to the comment field first so the keyboard types into it.
                    b.etCmt.requestFocus()
                    showSoftKeyboard(viewUtils.context, b.etCmt)
                }
            }
            4 -> {
                val dialog = target as ChangeAvatarDialog
                val l = ChangeAvatarDialog.DEFAULT_VALUE
                // The camera callback may be null, and the dialog is dismissed either way.
                dialog.cameraCallback?.invoke(view!!)
                dialog.dismiss()
            }
            5 -> {
                val activity = target as VideoSendActivity
                val l = VideoSendActivity.DEFAULT_VALUE
                UserPropertyTracker.logEvent("camera_click", "type", "save")

                val cb = VideoSendActivity.UploadCallback()
                val path = activity.filePath

                // An empty path reports straight to the callback with null and true, and nothing
                // is saved.
                if (path.isEmpty()) {
                    cb.onSaveResult(null, true)
                } else {
                    // This is the last path segment. For example, "/a/b/clip.mp4" gives
                    // "clip.mp4".
                    val folder = path.substringAfterLast(File.separator)
                    // Below API 29 the save needs WRITE_EXTERNAL_STORAGE; without it, the path,
                    // folder and callback go through AndroidUtils.runWithPermission with the permission name.
                    if (Build.VERSION.SDK_INT < 29) {
                        if (!ActivityUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // The dialog is created before the permission request and travels with
                            // it inside SendRequestBuilder.
                            val dlg = DialogManager.showDialog(2, -1, Page.NONE)
                            AndroidUtils.runWithPermission(
                                activity,
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                SendRequestBuilder(path, folder, cb, dlg)
                            )
                        } else {
                            // With the permission held, the save runs on the IO thread through
                            // ArgDispatchRunnable with code 4.
                            runIO(ArgDispatchRunnable(path, folder, 4, cb))
                        }
                    } else {
                        // On API 29 and above, the save goes straight to the IO thread with no
                        // permission check.
                        runIO(VideoSaveRunnable(activity, path, folder, cb))
                    }
                }
            }
            6 -> {
                val activity = target as EditActivity
                val l = EditActivity.DEFAULT_VALUE
                // Opens the adjust dialog with no arguments.
                activity.bottomDialogController.startActivityWith(AdjustDialog::class.java, null)
            }
            7 -> {
                SurveyFragment.onBackClick(target as SurveyFragment, view!!)
            }
            else -> {
                // Any type not matched above lands here.
                WidgetManageStoreFragment.onBackButtonClick(target as WidgetManageStoreFragment, view!!)
            }
        }
    }
}
