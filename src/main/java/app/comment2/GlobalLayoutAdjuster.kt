/*
 * Waits for the first global layout pass in which the host has a nonzero measured size, then
 * removes itself so its work runs once. On that pass it either sizes bottomHost to the given
 * height plus topHost's height, or hides it. It then switches the emoji panel and the short emoji
 * row according to keyboardShown.
 */
package app.comment2

import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.history.interaction.CommentViewUtils
import locket.live.ui.history.view.NestedScrollableHost
import app.core.setVisible

class GlobalLayoutAdjuster(
    host: NestedScrollableHost,
    val height: Int,
    val commentViewUtils: CommentViewUtils,
    val keyboardShown: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {

    val host: View = host

    override fun onGlobalLayout() {
        // Passes made before the host is measured are ignored, and the listener stays attached for
        // the next pass.
        if (host.measuredWidth > 0 && host.measuredHeight > 0) {
            host.viewTreeObserver.removeOnGlobalLayoutListener(this)

            if (height > 0) {
                val layoutParams1 = commentViewUtils.binding.bottomHost.layoutParams
                layoutParams1.height = height
                // For example, height 600 and a topHost height of 80 make bottomHost 680 tall.
                layoutParams1.height += commentViewUtils.binding.topHost.height
                commentViewUtils.binding.bottomHost.layoutParams = layoutParams1
                commentViewUtils.binding.bottomHost.visibility = View.VISIBLE
            } else if (!keyboardShown) {
                commentViewUtils.binding.bottomHost.visibility = View.GONE
            }

            AndroidUtils.logWithLevel(commentViewUtils, "after measured: " + keyboardShown + ", keyboard:" + commentViewUtils.isKeyboardVisible, 4)

            // With keyboardShown, it passes true and hides the short row. Otherwise it passes
            // false, and the short row follows isKeyboardVisible.
            if (keyboardShown) {
                commentViewUtils.updateEmojiVisibility(true)
                setVisible(commentViewUtils.binding.groupEmojiShort, false)
            } else {
                commentViewUtils.updateEmojiVisibility(false)
                setVisible(commentViewUtils.binding.groupEmojiShort, commentViewUtils.isKeyboardVisible)
            }
        }
    }
}
