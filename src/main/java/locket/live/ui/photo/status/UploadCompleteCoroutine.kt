/*
 * After a status upload, records the post in local history, calls the send result handler's
 * sendToSelf, then finishes the editor with RESULT_OK after 500 ms. The history row's photo name
 * is the last segment of the path; for example, "/cache/a.jpg" gives "a.jpg". Its receiver id is
 * thumnUrl only when the current server id matches the last sending value, and empty otherwise.
 */
package locket.live.ui.photo.status

import account.AccountStore
import android.app.Activity
import repository.HistoryRepository
import locket.live.R
import locket.live.data.db.history.entity.HistoryEntity
import app.send.SendPrefs
import app.send.SendResultHandler
import java.io.File

suspend fun uploadComplete(
    filePath: String,
    thumnUrl: String,
    caption: String,
    statusEditActivity: StatusEditActivity
) {

    val enrolledUser = AccountStore.getCurrentServerId().toString() == SendPrefs.getLastSending()
    val createdDate = System.currentTimeMillis()


    val postId = filePath.substringAfterLast(File.separator)
    val userId = if (enrolledUser) thumnUrl else ""
    val historyItem = HistoryEntity(
        null,
        caption,
        0,
        1,
        filePath,
        createdDate,
        photoName = postId,
        rcvFirebaseUid = userId,
        sendFirebaseUid = thumnUrl
    )


    HistoryRepository.getInstance().insert(historyItem)


    SendResultHandler().sendToSelf(enrolledUser)

    statusEditActivity.handler.postDelayed({
        statusEditActivity.setResult(Activity.RESULT_OK)
        statusEditActivity.finishWithAnimation(R.anim.top_to_bottom)
    }, 500)
}
