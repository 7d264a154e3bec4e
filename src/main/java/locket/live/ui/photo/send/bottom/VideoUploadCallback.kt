/*
 * Handles upload events for the video itself in a VideoSendBottom. clearAll marks the start of a
 * send: it claims sending, disables the other controls, shows the spinning loading icon and stamps
 * uploadStartTime. notifyStarted is the success path. It logs the send duration, takes a frame of
 * the video as a thumbnail, saves it as a JPEG named coverName under the app's sent directory, and
 * passes the file path and upload token to a CoverPathCallback. notifyProgress is the failure
 * path, and the cover-frame errors use it too.
 */
package locket.live.ui.photo.send.bottom

import account.AccountStore
import android.graphics.Bitmap
import app.core.AuthUserMapper
import app.core.ToastUtils
import app.listener.CoverPathCallback
import locket.live.LocketApplication
import locket.live.R
import app.upload.UploadCallback
import java.io.File
import java.io.FileOutputStream
import app.core.getVideoFrameThumbnail
import app.core.setGroupEnabled

class VideoUploadCallback(private val dialog: VideoSendBottom) : UploadCallback {
    override fun notifyProgress(
        code: Int,
        userId: String,
        filePath: String,
    ) {
        VideoSendBottom.reportUploadFailure(dialog, userId, filePath, code, "video")
        ToastUtils.showToast(R.string.sending_failed)
    }

    override fun notifyError(
        code: Int,
        userId: String,
        filePath: String,
    ) {
        // An error event only keeps sending set and leaves the views in their busy state.
        dialog.sending.set(true)
    }

    override fun notifyUploaded(
        userId: String,
        filePath: String,
    ) {
    }

    override fun notifyStarted(
        userId: String,
        filePath: String,
        token: String,
    ) {
        val uploadStartTime = dialog.uploadStartTime
        // Here uploadStartTime comes from clearAll. For example, clearAll at 10,000 and this event
        // at 25,000 log 15,000 ms.
        val durationMs = System.currentTimeMillis() - uploadStartTime
        dialog.uploadStartTime = 0L
        AuthUserMapper.trackPhotoSend(
            true, userId, filePath, 9, durationMs, "video",
            if (dialog.friend == null) "camerapage" else "shortcut"
        )
        val uid = AccountStore.getCurrentUid()
        // The frame is taken from the filePath this event reports, not from dialog.filePath. A
        // null bitmap skips the cover and fails the send with code 12.
        val bitmap = getVideoFrameThumbnail(dialog.context, filePath)
        if (bitmap != null) {
            val coverCallback = CoverPathCallback(dialog, uid, token)
            // Save the cover frame under the app's "sent/" directory before uploading it
            val filesDir = LocketApplication.appContext.filesDir
            val dir = File(filesDir, "sent/")
            // The result of mkdirs is not checked. If the directory cannot be made, the
            // FileOutputStream below throws and ends up in the catch.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val absolutePath = dir.absolutePath
            // Every send writes to the same coverName, so an earlier file with that name is
            // overwritten.
            val file = File(absolutePath, dialog.coverName)
            // The frame is written as JPEG at quality 90 into the "sent/" directory. The stream is
            // closed before the path is handed on. A write error is printed and reported as a
            // failed send, and coverCallback is not called.
            try {
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    stream.flush()
                }
                coverCallback.invoke(file.path)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyProgress(12, uid, filePath)
            }
        } else {
            notifyProgress(12, uid, filePath)
        }
    }

    /**
     * VideoSendAction calls this before startVideoUpload. CoverUploadCallback.clearAll sets the
     * same uploadStartTime, so the next success or failure is timed from whichever clearAll ran
     * last.
     */
    override fun clearAll() {
        dialog.sending.set(true)
        setGroupEnabled(dialog.binding.groupOther, false)
        dialog.binding.iconThree.setImageResource(R.drawable.ic_loading)
        dialog.binding.iconThree.startAnimation(dialog.rotateAnimation)
        dialog.binding.titleText.setText(R.string.sending)
        dialog.uploadStartTime = System.currentTimeMillis()
    }
}
