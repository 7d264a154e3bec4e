/*
 * Starts background work for a liked item's thumbnail, and for file or video uploads. Each upload
 * helper builds a new uploader, logs the same start event and sets its path and user id. It then
 * runs the upload on that uploader's executor.
 */
package app.upload

import app.core.UserPropertyTracker
import locket.live.core.fcm.LikedRes
import locket.live.utils.SharedFlowBus
import androidx.lifecycle.Observer

fun observeLikeResult(
    res: LikedRes,
    isOwner: Boolean,
    content: String?,
    commentId: String,
    block: (String) -> Unit,
) {
    // Each call creates its own TransferExecutor, and the result task runs on it.
    val executor = TransferExecutor()
    val task = ThumbnailDownloadAction(executor, res, content.orEmpty(), commentId, isOwner)
    val runnable = RunnableInvoker(task)
    executor.executor.execute(runnable)

    val liveData = SharedFlowBus.asLiveData(ThumbImgEvent::class.java)
    // lateinit lets the lambda refer to its own observer so that it can unregister.
    lateinit var observer: Observer<ThumbImgEvent>
    observer = Observer {
        // Only an event whose remotePath equals res.imgPath is handled. The observer removes
        // itself before calling block, and unrelated events are ignored.
        if (it.remotePath == res.imgPath) {
            liveData.removeObserver(observer)
            block.invoke(it.localPath)
        }
    }
    liveData.observeForever(observer)
}

fun startFileUpload(
    uploadPath: String, uid: String, contentType: Int, prefix: String?,
    suffix: String?, uploadCallback: UploadCallback,
) {
    val uploader = CloudUploader(uploadCallback)
    UserPropertyTracker.logEvent("upload_image_start", null)
    uploader.apply {
        // The fields are set before execute so the background task sees them.
        this.uploadPath = uploadPath
        userId = uid
    }

    uploader.executor.execute(LambdaRunnable {
        uploader.prepareUpload(uploadPath, uid, prefix, suffix, contentType)
    })
}

fun startVideoUpload(uploadPath: String, compressedPath: String, userId: String?, uploadCallback: UploadCallback) {
    val uploader = VideoUploader(uploadCallback)
    UserPropertyTracker.logEvent("upload_image_start", null)
    uploader.apply {
        this.uploadPath = uploadPath
        this.userId = userId
    }
    uploader.executor.execute(LambdaRunnable {
        uploader.startUpload(uploadPath, compressedPath, userId)
    })
}
