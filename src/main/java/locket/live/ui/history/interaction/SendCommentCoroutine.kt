/*
 * Chooses the send target in priority order: the selected comment, then the selected reply, then
 * the photo itself. For a comment or reply, the thread id is its parentId, or its own id when
 * parentId is 0. The UI reset runs on Dispatchers.Main. It always clears isSending and the spinner
 * and ends with dismissInput, but clears the targets and the draft only when the send succeeds.
 */
package locket.live.ui.history.interaction

import api.CmtPic
import android.widget.Toast

import api.AddComment
import app.comment2.CmtResult
import app.core.showToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import locket.live.R
import app.core.getString2
import app.core.UserPropertyTracker

/**
 * Posts the typed text as a reply to the selected comment or reply, or as a new comment on the
 * photo, then resets the input on the main thread.
 */
internal suspend fun CommentViewUtils.sendCommentCoroutine()
{
    val result: CmtResult
    val item = this@sendCommentCoroutine.commentItem
    val reply = this@sendCommentCoroutine.reply
    // Stays -1 when no comment or reply is selected.
    var itemId = -1L
    if (item != null) {
        result = item.run {
            val content = this@sendCommentCoroutine.cmtEnv.content
            itemId = item.id
            // For example, a comment with id 42 and parentId 0 posts with replyId 42, starting its
            // own thread. With parentId 7, it posts with replyId 7 and itemId 42, so it lands in
            // thread 7.
            val replyId = item.parentId.takeIf { it != 0 }?.toLong() ?: itemId
            AddComment(imageFirebaseId, content, replyId.toString(), itemId.toString(), imageName)()
        }
    } else if (reply != null) {
        result = reply.run {
            val content = this@sendCommentCoroutine.cmtEnv.content
            itemId = reply.id
            val replyId = reply.parentId.takeIf { it != 0 }?.toLong() ?: itemId
            AddComment(imageFirebaseId, content, replyId.toString(), itemId.toString(), imageName)()
        }
    } else {
        // With no target, the whole cmtEnv is handed to CmtPic.
        result = CmtPic(this@sendCommentCoroutine.cmtEnv)()
    }
    withContext(Dispatchers.Main) {
        this@sendCommentCoroutine.run {
            isSending.set(false)
            with(binding) {
                ivSend.clearAnimation()
                ivSend.isSelected = false
            }
            // The callback runs before the draft is cleared, so it receives the text that was
            // sent.
            callback.onSend(this@sendCommentCoroutine.cmtEnv, result.success, this@sendCommentCoroutine.cmtEnv.content, itemId)
            if (result.success) {
                showToast(R.string.comment_toast_add_comment_success, Toast.LENGTH_SHORT)
                commentItem = null
                this.reply = null
                binding.etCmt.hint = getString2(R.string.comment_editbox_reply_hint)
                UserPropertyTracker.logEvent("photo_comment_send_success", null)
                binding.etCmt.text?.clear()
                cmtEnv.content = ""
            } else {
                val resource: Int
                // A deleted result shows the unsupported-image message. Any other failure shows
                // the generic error.
                if (result.isDeleted) {
                    resource = R.string.send_comment_un_support_image
                } else {
                    resource = R.string.something_went_wrong
                }
                showToast(resource, Toast.LENGTH_SHORT)
                UserPropertyTracker.logEvent("photo_comment_send_failed", "reason", "other")
            }
            // Runs on success and on failure alike, so the input always closes after a send.
            dismissInput()
        }
    }
}
