/*
 * Records a finished photo upload as a history entry. It checks whether the last sending target is
 * the current server id, inserts the entry with the path, time, message and uids, and reports that
 * result. Finally it posts a dispatch runnable carrying the entry 500 ms later.
 */
package locket.live.ui.photo

import account.AccountStore
import repository.HistoryRepository
import java.io.File
import locket.live.data.db.history.entity.HistoryEntity
import app.send.SendPrefs
import app.send.SendResultHandler

suspend fun PhotoSendActivity.UploadCompleteCoroutine(filePath: String, uid: String, message: String) {
    val isSelf = AccountStore.getCurrentServerId().toString() == SendPrefs.getLastSending()
    val currentTimeMillis = System.currentTimeMillis()
    // For /x/y/pic.jpg the stored name is pic.jpg.
    val videoTitle = filePath.substringAfterLast(File.separator)
    // The uid is only kept when the last sending target is the current account
    val selfUid = if (isSelf) uid else ""

    val history = HistoryEntity(
        null,
        message,
        0,
        1,
        filePath,
        currentTimeMillis,
        photoName = videoTitle,
        rcvFirebaseUid = selfUid,
        sendFirebaseUid = uid
    )

    HistoryRepository.getInstance().insert(history)
    SendResultHandler().sendToSelf(isSelf)

    mainHandler.postDelayed(
        androidx.lifecycle.DispatchRunnable(5, this, history), 500
    )
}
