/*
 * Handles the send tap for a rendered note file path. It logs the tap, saves the recipient ids,
 * and starts the upload through the activity's uploadListener.
 */
package note

import account.AccountStore
import app.core.UserPropertyTracker
import app.send.SendPrefs
import app.upload.startFileUpload
import kotlin.jvm.internal.AndroidUtils
import locket.live.ui.photo.note.NoteActivity

internal class SendNoteLambda(private val activity: NoteActivity) : (String) -> Unit {
    override fun invoke(path: String) {
        val callback = activity.uploadListener
        // The type is the 1-based note index; selectedNoteIndex 0 logs "1".
        UserPropertyTracker.logEvent("stickynote_send_click", "type", (activity.selectedNoteIndex + 1).toString())
        val firebaseUid = if (activity.keyboardVisible) {
            activity.sendBottomAdapter.getSelectedIdsString()
        } else {
            AccountStore.getCurrentServerId().toString()
        }
        // The second argument is true when no single friend was preset on the activity.
        SendPrefs.saveLastIds(firebaseUid, activity.friend == null)
        val senderUid = AccountStore.getCurrentUid()
        try {
            // The listener's state is cleared before each new upload starts.
            callback.clearAll()
            startFileUpload(path, senderUid, 3, null, null, activity.uploadListener)
        } catch (e: Exception) {
            AndroidUtils.reportThrowable(activity, e)
            // If starting the upload throws, the error is reported and the listener is notified
            // with code 1 for the same uid and path.
            callback.notifyProgress(1, senderUid, path)
        }
    }
}
