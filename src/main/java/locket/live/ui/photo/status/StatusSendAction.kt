/*
 * Runs when the user sends a status. It checks the network and the recipient, then locks the
 * screen into an uploading state with a spinning undo icon and saves the chosen recipient ids.
 * Next it logs a click event and builds the status off screen from a preview layout. In photo mode
 * the layout uses the image file at the activity's path; otherwise it uses a stock background
 * drawable. The captured bitmap goes to the activity's saveBitmap with an upload callback that
 * fits the mode.
 */
package locket.live.ui.photo.status

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import account.AccountStore

import app.send.SendPrefs

import statusedit.DefaultUploadCallback
import statusedit.UploadCallback

import locket.live.R
import locket.live.ui.friends.relationPage.ToastHelper

import locket.live.databinding.StatusEditViewBinding
import app.core.NetworkUtils
import app.core.UserPropertyTracker
import app.core.showToast

class StatusSendAction(
        private val activity: StatusEditActivity
) : () -> Unit {

    /**
     * Each early return happens before isUploading is set or any view changes, so a refused send
     * leaves the screen as it was.
     */
    override fun invoke() {
        val emojiApps = StatusEditActivity.emojiIds
        if (!NetworkUtils.checkNetwork(activity, false)) {
            ToastHelper.showDefaultToast()
            return
        }
        val initialized = activity.friendsDialog.isInitialized()
        // A preselected friend's id is used only while the friends dialog is still uninitialized;
        // once the dialog exists, the recipient comes from its selection instead.
        var contactId = activity.friend?.serverId?.toString().takeIf { !initialized }
        // If the dialog is open and nothing is ticked, the send stops with a prompt to pick a
        // friend.
        if (contactId == null && initialized && activity.friendsDialog.value.getSelectedFriends().isEmpty()) {
            showToast(R.string.msg_select_a_friend, 0)
            return
        }

        val bindings = activity.binding as StatusEditViewBinding
        // This flag is raised before the views are changed or the upload is started.
        activity.isUploading.set(true)
        bindings.hintText.visibility = View.INVISIBLE
        bindings.captionInput.clearFocus()
        bindings.linkInput.clearFocus()
        bindings.undoIcon.visibility = View.VISIBLE
        // Spins the undo icon one full turn per second, with no end; the activity cancels it when the
        // send button returns or on destroy.
        activity.sendAnimator?.cancel()
        val rotateAnimation = ObjectAnimator.ofFloat(bindings.undoIcon, "rotation", 0f, 360f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 1000
        }
        rotateAnimation.start()
        activity.sendAnimator = rotateAnimation
        // Without a preselected friend, send to the picked friends or to the current account
        if (contactId == null) {
            contactId = if (activity.hasFriend) {
                activity.friendsDialog.value.getSelectedFriendIdsText()
            } else {
                AccountStore.getCurrentServerId().toString()
            }
        }
        // This flag is true when no friend was preselected, even if the ids came from the dialog.
        val isSendAll = activity.friend == null
        SendPrefs.saveLastIds(contactId, isSendAll)

        if (activity.hasImage) {
            // In photo mode the status text comes from the link field, not the caption field.
            val link = bindings.linkInput.text.toString()
            UserPropertyTracker.logEvent("status_send_click",
                    mapOf(
                            "text" to if (link != activity.statusTextsCopy[activity.lastIndex - 1]) "modify" else "default",
                            "picture" to activity.statusType,
                            "status" to if (activity.lastIndex <= 6) activity.lastIndex.toString() else "emoji",
                            "background" to (activity.backgroundIndex + 1).toString()
                    ))

            // Blank or whitespace-only input falls back to the default text for the current page.
            val statusText = if (link.isBlank()) {
                activity.getString(activity.defaultTextIds[activity.currentPage])
            } else {
                link
            }
            val emojiIcon = activity.lastIndex
            // Despite its name, this holds the image file path that is decoded below.
            val backgroundIndex = activity.imagePath

            // Passing a throwaway FrameLayout with attachToRoot false lets the root's layout
            // params resolve without adding the view to any hierarchy.
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_preview_composition, FrameLayout(activity), false)
            view.findViewById<TextView>(R.id.status_des).text = statusText
            view.findViewById<AppCompatImageView>(R.id.img_emoji).setImageResource(emojiApps[emojiIcon])
            view.findViewById<AppCompatImageView>(R.id.image).setImageBitmap(BitmapFactory.decodeFile(backgroundIndex))
            val bitmap = activity.captureView(view)
            activity.saveBitmap(
                    bitmap,
                    UploadCallback(activity)
            )
        } else {
            val emojiIcon = activity.lastIndex
            val backgroundIndex = (activity.backgroundIndex)
            val text = bindings.captionInput.text.toString()
            UserPropertyTracker.logEvent("status_send_click",
                    mapOf(
                            "text" to if (text != activity.statusTextsCopy[activity.lastIndex - 1]) "modify" else "default",
                            "picture" to "default",
                            "status" to if (activity.lastIndex <= 6) activity.lastIndex.toString() else "emoji",
                            "background" to (activity.backgroundIndex + 1).toString()
                    ))

            val statusText = if (text.isBlank()) {
                activity.getString(activity.defaultTextIds[activity.currentPage])
            } else {
                text
            }
            val imagePath = backgroundIndex
            val emojiIcon2 = emojiIcon

            val view = LayoutInflater.from(activity).inflate(R.layout.layout_preview_composition_default, FrameLayout(activity), false)
            view.findViewById<TextView>(R.id.status_des).text = statusText
            val textView = view.findViewById<AppCompatTextView>(R.id.status_des)
            // A unit of 2 is scaled pixels, so the caption shrinks or grows between 48 and 72 sp
            // in 2 sp steps to fit its box.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    textView, 48, 72, 2, 2
            )
            view.findViewById<AppCompatImageView>(R.id.img_emoji_default).setImageResource(emojiApps[emojiIcon2])
            // Here backgroundIndex picks the drawable, rather than a file path as in photo mode.
            view.findViewById<View>(R.id.layout_background).setBackgroundResource(activity.backgroundIds[imagePath])
            activity.saveBitmap(
                    activity.captureView(view),
                    DefaultUploadCallback(activity)
            )
        }
    }

}
