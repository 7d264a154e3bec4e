/*
 * Handles a failed download by logging a warning and passing the user id, storage path, result
 * object and error to ImageDownloader.logFailure.
 */
package app.upload

import com.google.android.gms.tasks.OnFailureListener
import locket.live.core.fcm.RcvRes
import kotlin.jvm.internal.AndroidUtils

class DownloadFailureListener(
    val imageDownloader: ImageDownloader,
    val uid: String,
    val path: String,
    val rcvRes: RcvRes
) : OnFailureListener {

    override fun onFailure(error: Exception) {
        AndroidUtils.logWarning("MyDownloadThread", "download:FAILURE")
        ImageDownloader.logFailure(
            uid, path,
            rcvRes, error
        )
    }
}
