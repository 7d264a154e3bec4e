/*
 * Runs one of four deferred actions, chosen by action, and casts target and argument to the types
 * each branch expects. Action 0 installs profiles after a delay, 3 releases a media player and
 * quits a handler thread, 4 shows a counter value, and any other value focuses the status caption
 * and opens the keyboard. A mismatch between action and the argument types throws
 * ClassCastException at the cast.
 */
package androidx.profileinstaller

import android.content.Context
import android.media.MediaPlayer
import android.os.HandlerThread
import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.internal.Ref
import locket.live.databinding.FragmentCaptureSquareBinding
import locket.live.databinding.StatusEditViewBinding
import locket.live.ui.photo.status.StatusEditActivity
import app.core.DateUtils
import app.core.showSoftKeyboard

// Runs one of several deferred actions, selected by [action].
class ActionRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                (target as ProfileInstallerInitializer).installAfterDelay(argument as Context)
            }
            3 -> {
                (target as MediaPlayer).release()
                (argument as HandlerThread).quit()
            }
            4 -> {
                val ref = target as Ref.IntRef
                val fragmentCaptureSquareBinding = argument as FragmentCaptureSquareBinding
                // The counter is read once into element, so a later change to the ref does not
                // affect this run.
                val element = ref.element
                // Values above 15 leave the text unchanged. For example, element 7 passes 7000 to
                // formatDuration, while 16 does nothing. Zero and negative values also pass this
                // check.
                if (element <= 15) {
                    val text = DateUtils.formatDuration(element * 1000)
                    fragmentCaptureSquareBinding.counterText.setText(text)
                }
            }
            else -> {
                val statusEditViewBinding = target as StatusEditViewBinding
                val statusEditActivity = argument as StatusEditActivity
                StatusEditActivity.emojiIds
                val editText: AppCompatEditText = statusEditViewBinding.captionInput
                // Focus goes to the caption input before showSoftKeyboard, so the keyboard opens
                // for that field.
                editText.requestFocus()
                showSoftKeyboard(statusEditActivity, editText)
            }
        }
    }
}
