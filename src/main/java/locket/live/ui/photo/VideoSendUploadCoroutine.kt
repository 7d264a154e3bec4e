/*
 * Records a sent video in history: it builds a HistoryEntity, calls sendToSelf, inserts the row
 * and deletes the local file unless it is kept. It then posts a sticky refresh event that carries
 * the row.
 */
package locket.live.ui.photo

import app.event.CloudImgRefresh
import app.event.CloudImgRefreshEvent
import app.send.SendResultHandler
import locket.live.utils.SharedFlowBus
import java.io.File
import locket.live.data.db.history.entity.HistoryEntity
import repository.HistoryRepository

suspend fun videoSendUploadCoroutine(
    activity: VideoSendActivity,
    path: String,
    save: Boolean,
    name: String,
    type: String
) {
    // The name doubles as caption only when saving; the file name below comes from the path, e.g.
    // /x/y/v.mp4 gives v.mp4.
    val caption = if (save) name else ""
    val history = HistoryEntity(
        activity.sentFilePath,
        type,
        0,
        2,
        path,
        System.currentTimeMillis(),
        "",
        "",
        path.substringAfterLast(File.separator),
        caption,
        name
    )

    SendResultHandler().sendToSelf(save)
    HistoryRepository.getInstance().insert(history)

    if (!save) {
        // Runs after the insert, so the row still stores the deleted path; the delete result is
        // not checked.
        File(path).delete()
    }

    // Runs on the UI handler 500 ms later: the history pages show the new row.
    activity.uiHandler.postDelayed({
        SharedFlowBus.getStickyFlow(CloudImgRefreshEvent::class.java).tryEmit(CloudImgRefreshEvent(CloudImgRefresh(true, true, null, history)))
    }, 500L)
}
