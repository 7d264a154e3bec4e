package app.upload

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.l_2
import locket.live.core.fcm.LikedRes

internal class DownloadFailureListener2(
    val owner: TransferExecutor,
    val uid: String,
    val path: String,
    val likedRes: LikedRes,
) : OnFailureListener {
    /**
     * Only logs the failure; owner, uid, path and likedRes are not used here.
     */
    override fun onFailure(exception: Exception) {
        l_2.k("Storage#MyDownloadThumbImgService", "download:FAILURE")
    }
}
