/*
 * Handles upload events for a video's cover image on behalf of a VideoSendBottom sheet. A
 * notifyProgress call is treated as a failure: it goes to the shared reportUploadFailure with type
 * "cover", and a failure toast is shown. notifyStarted is the success path. It stops the spinner,
 * re-enables the other controls, logs the time elapsed since uploadStartTime and hands the token
 * to the dialog's callback. clearAll only stamps uploadStartTime, so it must run before
 * notifyStarted for the logged duration to be an elapsed time.
 */
package locket.live.ui.photo.send.bottom

import app.core.AuthUserMapper
import app.core.ToastUtils
import locket.live.R
import app.upload.UploadCallback
import app.core.setGroupEnabled

class CoverUploadCallback(private val dialog: VideoSendBottom) : UploadCallback {
    override fun notifyProgress(
        code: Int,
        userId: String,
        filePath: String,
    ) {
        VideoSendBottom.reportUploadFailure(dialog, userId, filePath, code, "cover")
        ToastUtils.showToast(R.string.sending_failed)
    }

    override fun notifyError(
        code: Int,
        userId: String,
        filePath: String,
    ) {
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
        dialog.rotateAnimation.cancel()
        setGroupEnabled(dialog.binding.groupOther, true)
        dialog.binding.iconThree.setImageResource(R.drawable.ic_clear)
        dialog.binding.titleText.setText(R.string.sending_to)
        val uploadStartTime = dialog.uploadStartTime
        // If uploadStartTime is still 0, durationMs comes out as the current epoch time in
        // milliseconds, because there is no zero check here as there is in reportUploadFailure.
        val durationMs = System.currentTimeMillis() - uploadStartTime
        // Reset so that a later success or failure is not timed from this upload.
        dialog.uploadStartTime = 0L
        AuthUserMapper.trackPhotoSend(
            true, userId, filePath, 9, durationMs, "cover",
            if (dialog.friend == null) "camerapage" else "shortcut"
        )
        // The cover result reaches the activity only through this call, after the views and
        // tracking are updated.
        dialog.callback.onCoverUploaded(userId, filePath, token)
    }

    override fun clearAll() {
        dialog.uploadStartTime = System.currentTimeMillis()
    }
}
