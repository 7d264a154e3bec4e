package locket.live.ui.notification

import app.upload.observeLikeResult
import locket.live.core.fcm.LikedRes

suspend fun NoticeAdapter.ViewHolder.bindImageCoroutine(
    item: LikedNotificationData, adapter: NoticeAdapter, likedRes: LikedRes
) {
    val imgPath = NotificationUtils.getLocalPath(item.imageName)
    // The holder may have been rebound to another item while the path was looked up.
    if (rootView.tag == item) {
        // A local copy is used first; otherwise the image is fetched, and the tag is checked again
        // in the callback because the holder may be reused by then.
        if (imgPath.isNotEmpty()) {
            NoticeAdapter.loadAvatar(adapter, imgPath, imageView)
        } else {
            observeLikeResult(likedRes, false, "like", "") { remoteUrl ->
                if (rootView.tag == item) {
                    NoticeAdapter.loadAvatar(adapter, remoteUrl, imageView)
                }
            }
        }
    }
}
