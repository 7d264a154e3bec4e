package app.upload

import android.os.Parcelable
import app.core.AppCoroutineScope
import app.core.DateUtils
import app.core.UserPropertyTracker
import com.google.firebase.storage.FileDownloadTask
import repository.HistoryRepository
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locket.live.LocketApplication
import locket.live.core.fcm.RcvRes

/**
 * Paths already in history are skipped. Other paths download on the uploader's executor into
 * filesDir/received.
 */
suspend fun checkDuplicateAndDownload(
    item: Parcelable,
    uploader: ImageDownloader,
) {
    // Throws ClassCastException if item is not an RcvRes.
    val data = item as RcvRes
    val repository = HistoryRepository.getInstance()

    if (repository.isDuplicate(data.path)) {
        UserPropertyTracker.logEvent("download_duplicate_image", null)
    } else {
        uploader.executor.execute(ActionRunnable {
            UserPropertyTracker.logEvent("download_image_start", null)
            val path = data.path
            AndroidUtils.logWithLevel("MyDownloadThread", "downloadFromPath:$path", 4)
            val remotePath = data.toId
            AndroidUtils.logWithLevel(uploader, "start", 4)
            val app = LocketApplication.appContext
            val destinationDir = File(app.filesDir, "received/")

            if (!destinationDir.exists()) {
                destinationDir.mkdirs()
            }

            val localDirectoryPath = destinationDir.absolutePath

// File extension after the last "." of data.path ("jpg" if that is empty)
            val fileExtension = data.path.substringAfterLast(".").ifEmpty { "jpg" }

// Local file name: timestamp plus extension
            val uniqueFileName = "${DateUtils.getTimestampString()}.$fileExtension"
            val localFile = File(localDirectoryPath, uniqueFileName)

            // An empty path is reported as a failure and no download is requested.
            if (path.isNotEmpty()) {
                val uuid =
                    uploader.storage.child(path).getFile(localFile)
                uuid.addOnProgressListener(
                    TaskListenerAdapter(0) { it ->
                        val total = it.totalByteCount
                        val current = it.bytesTransferred
                        // Integer percent, for example 512 of 2048 bytes gives 25. A total of zero
                        // or less gives 0 instead of dividing by zero.
                        val progress = if (total > 0) ((100 * current) / total).toInt() else 0
                        AndroidUtils.logWithLevel(uploader, "progress$progress", 4)
                    })
                val successListener = SuccessDispatcher({ it: Any? ->
                    val total = (it as FileDownloadTask.TaskSnapshot).totalByteCount
                    AndroidUtils.logWithLevel("MyDownloadThread", "download:SUCCESS", 4)
                    val absolutePath = localFile.absolutePath
                    // Work after the download is launched on Dispatchers.IO with the local file
                    // path and name.
                    AppCoroutineScope.launch(Dispatchers.IO) {
                        DownloadSuccessCoroutine(data, absolutePath, uniqueFileName, uploader).run()
                    }
                }, 1)
                uuid.addOnSuccessListener(successListener) // xử lý khi tải xong

                uuid.addOnFailureListener(DownloadFailureListener(uploader, remotePath, path, data)) // xử lý khi lỗi
            } else {
                ImageDownloader.logFailure(remotePath, path, data, IllegalArgumentException("childName cannot be null or empty"))
            }
        })
    }
}
