/*
 * Downloads a liked thumbnail from the executor's storage root into a timestamp-named JPEG in the
 * external cache directory, then hands off to listeners. Progress goes to UploadProgressHandler,
 * success goes to DownloadSuccessAction with the file and notification details, and failure goes
 * to DownloadFailureListener2. An empty image path skips the download, so no listener fires.
 */
package app.upload

import java.io.File
import locket.live.LocketApplication
import locket.live.core.fcm.LikedRes
import app.core.DateUtils
import kotlin.jvm.internal.AndroidUtils

class ThumbnailDownloadAction(
    val executor: TransferExecutor,
    val likedRes: LikedRes,
    val type: String,
    val body: String,
    val shouldNotify: Boolean
) : () -> Unit {

    override fun invoke() {
        val imgPath = likedRes.imgPath
        AndroidUtils.logWithLevel("Storage#MyDownloadThumbImgService", "downloadFromPath:$imgPath", 4)
        val uid = likedRes.toId
        AndroidUtils.logWithLevel(executor, "start", 4)

        val dir = LocketApplication.appContext.externalCacheDir
        // The file is named before the empty-path check, but nothing is created on disk unless the
        // download runs.
        val fileName = "${DateUtils.getTimestampString()}.jpg"
        val localFile = File(dir, fileName)

        if (imgPath.isEmpty()) {
            // The exception is only created, not thrown; an empty path just skips the download.
            IllegalArgumentException("childName cannot be null or empty")
        } else {
            val downloadTask = executor.storage
                .child(imgPath)
                .getFile(localFile)
            // The listeners attach after getFile has started the task; a gms Task still calls
            // listeners that are added after it completes.
            downloadTask.addOnProgressListener(
                TaskListenerAdapter(0, UploadProgressHandler(executor, uid, imgPath))
            )
            downloadTask.addOnSuccessListener(
                SuccessListenerAdapter(
                    0,
                    DownloadSuccessAction(
                        executor,
                        uid,
                        localFile,
                        likedRes,
                        fileName,
                        shouldNotify,
                        type,
                        body
                    )
                )
            )
            downloadTask.addOnFailureListener(
                DownloadFailureListener2(
                    executor,
                    uid,
                    imgPath,
                    likedRes,
                )
            )
        }
    }
}
