/*
 * When invoked, downloads a received audio file from Firebase Storage into the app's received
 * folder and attaches progress, success and failure listeners to the task.
 */
package app.upload

import com.google.firebase.storage.FileDownloadTask
import java.io.File
import locket.live.LocketApplication
import locket.live.core.fcm.TalkieRes
import app.core.DateUtils
import kotlin.jvm.internal.AndroidUtils

class TalkieDownloadAction(val res: TalkieRes) : ()->Unit {
    override fun invoke() {
        val fromId = res.toId
        val path = res.path
        AndroidUtils.logWithLevel(StorageHub, "start:$path", 4)
        val destDir = File(LocketApplication.appContext.filesDir, "received/").apply { if(!exists()) mkdirs() }.absolutePath
        // The local name is the path's last segment, e.g. "a/b/c.m4a" gives "c.m4a". An empty
        // result, as for a path ending in "/", falls back to a timestamp plus ".m4a".
        val filename = path.substringAfterLast("/").ifEmpty { DateUtils.getTimestampString() + ".m4a" }
        val localFile = File(destDir, filename)
        // The received folder is already created even when an empty path stops the download here.
        if (path.isEmpty()) {
            AndroidUtils.logWarning(StorageHub, "download:FAILURE")
        } else {
            StorageHub.storage.child(path).getFile(localFile).run {
                addOnProgressListener(TaskListenerAdapter(1, UploadProgressCallback(fromId, path)))
                addOnSuccessListener(SuccessListenerAdapter(1) { DownloadSuccessCallback(fromId, localFile, res, filename)(it as FileDownloadTask.TaskSnapshot) })
                addOnFailureListener(FailureDispatcher(fromId, path, res))
            }
        }
    }
}
