/*
 * Starts a video send from a VideoSendBottom after checking the selection and the network. The
 * selected ids go to SendPrefs and the sending flag is claimed. startVideoUpload then receives
 * both the original and the compressed path, along with videoUploadCallback. clearAll runs before
 * the upload starts, so the busy state and the start time are in place first. An exception while
 * starting becomes notifyProgress with code 1.
 */
package locket.live.ui.photo.send.bottom

import account.AccountStore
import app.core.ToastUtils
import locket.live.R
import app.send.SendPrefs
import app.upload.startVideoUpload
import app.core.NetworkUtils
import kotlin.jvm.internal.AndroidUtils

class VideoSendAction(private val dialog: VideoSendBottom) : Function0<Unit> {
    override fun invoke() {
        val adapter = dialog.adapter
        if (adapter.selectedIds.isEmpty()) {
            ToastUtils.showToast(R.string.select_something)
            return
        }
        // An offline send is logged as a failed "video" send with code 8 through
        // reportUploadFailure, which also clears sending and restores the views.
        if (!NetworkUtils.checkNetwork(dialog.context, false)) {
            ToastUtils.showToast(R.string.network_error)
            VideoSendBottom.reportUploadFailure(
                dialog = dialog,
                userId = AccountStore.getCurrentUid(),
                filePath = "",
                code = 8,
                type = "video",
            )
            return
        }
        val uploadCallback = dialog.videoUploadCallback
        val ids = adapter.getSelectedIdsString()
        SendPrefs.saveLastIds(ids, dialog.friend == null)
        val sending = dialog.sending
        if (sending.get()) return
        val filePath = dialog.filePath
        // filePath is non-null here, so the guard checks for an empty string instead of null.
        if (filePath.isEmpty()) {
            sending.set(false)
            AndroidUtils.logWarning(dialog.binding, "onCreate: ")
            return
        }
        sending.set(true)
        val uid = AccountStore.getCurrentUid()
        try {
            uploadCallback.clearAll()
            startVideoUpload(
                filePath,
                dialog.compressedPath,
                uid,
                uploadCallback,
            )
        } catch (e: Exception) {
            AndroidUtils.reportThrowable(dialog, e)
            uploadCallback.notifyProgress(1, uid, filePath)
        }
    }
}
