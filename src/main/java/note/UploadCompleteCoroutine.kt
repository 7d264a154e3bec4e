/*
 * Runs after a note upload completes. It stores a history row for the sent file, reports whether
 * the send went only to the user's own account, and after 500 ms hands the same row to a
 * DispatchRunnable on the activity's handler.
 */
package note

import repository.HistoryRepository
import app.send.SendPrefs
import app.send.SendResultHandler
import account.AccountStore
import app.task.DispatchRunnable
import java.io.File
import locket.live.data.db.history.entity.HistoryEntity
import locket.live.ui.photo.note.NoteActivity

internal class UploadCompleteCoroutine(
    private val path: String,
    private val note: String,
    private val title: String,
    private val activity: NoteActivity
) {
    suspend fun invokeSuspend() {
        // This is true when the last saved ids string equals the own server id. That matches what
        // SendNoteLambda saves when keyboardVisible is false.
        val isSendToSelf = AccountStore.getCurrentServerId().toString() == SendPrefs.getLastSending()
        // photoName is the last path segment, so "/x/y/note.png" gives "note.png". The receiver
        // uid is filled only for a self-send.
        val historyEntity = HistoryEntity(
            null,
            title,
            0,
            1,
            path,
            System.currentTimeMillis(),
            photoName = path.substringAfterLast(File.separator),
            rcvFirebaseUid = if (isSendToSelf) note else "",
            sendFirebaseUid = note,
        )
        HistoryRepository.getInstance().insert(historyEntity)
        SendResultHandler().apply { sendToSelf(isSendToSelf) }
        activity.handler.postDelayed(DispatchRunnable(7, activity, historyEntity), 500L)
    }
}
