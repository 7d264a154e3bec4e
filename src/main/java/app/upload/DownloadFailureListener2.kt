/*
 * Handles the failure of a download task by logging one fixed warning under a storage thumbnail
 * tag, without logging the exception's details.
 */
package app.upload

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.AndroidUtils
import locket.live.core.fcm.LikedRes

internal class DownloadFailureListener2(
    val owner: TransferExecutor,
    val uid: String,
    val path: String,
    val likedRes: LikedRes,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        AndroidUtils.logWarning("Storage#MyDownloadThumbImgService", "download:FAILURE")
    }
}
