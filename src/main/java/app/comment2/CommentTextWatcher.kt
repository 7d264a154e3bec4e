/*
 * Only afterTextChanged does anything. After each edit it decides whether the text has non-blank
 * content, shows or hides the send icon from that flag, and stores the raw text, surrounding
 * whitespace included, in cmtEnv.content.
 */
package app.comment2

import android.text.Editable
import android.text.TextWatcher
import locket.live.ui.history.interaction.CommentViewUtils
import app.core.setVisible

class CommentTextWatcher(val commentViewUtils: CommentViewUtils) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        // Whitespace-only input such as "   " gives false, which disables sending and hides
        // ivSend.
        val hasContent = text.trim().isNotBlank()
        commentViewUtils.isSendingEnabled = hasContent
        setVisible(commentViewUtils.binding.ivSend, commentViewUtils.isSendingEnabled)
        commentViewUtils.cmtEnv.content = text
    }
}
