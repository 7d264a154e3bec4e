/*
 * Logs a send-click event with the selected note index counted from one, then saves the rendered
 * share bitmap and returns saveBitmap's result.
 */
package locket.live.ui.photo.note

import app.core.UserPropertyTracker

class NoteSendClickAction(private val activity: NoteActivity) : () -> String? {
    override fun invoke(): String? {
        UserPropertyTracker.logEvent("stickynote_send_click", "type", activity.selectedNoteIndex.plus(1).toString())
        return NoteActivity.saveBitmap(activity.renderShareBitmap(), null)
    }
}
