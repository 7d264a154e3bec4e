/*
 * Starts a photo send from a PhotoSendBottom after checking that recipients are selected and the
 * network is available. The selected ids are saved to SendPrefs and the sending flag is claimed.
 * The upload is then started with uploadCallback, so its results come back through
 * PhotoUploadCallback. An exception while starting becomes a notifyProgress call with code 1,
 * which that callback treats as a failure.
 */
package locket.live.ui.photo.send.bottom

import account.AccountStore
import app.core.ToastUtils
import locket.live.R
import app.send.SendPrefs
import app.upload.startFileUpload
import app.core.NetworkUtils
import kotlin.jvm.internal.AndroidUtils

class SendAction(private val dialog: PhotoSendBottom) : Function0<Unit> {
    override fun invoke() {
        val adapter = dialog.adapter
        if (adapter.selectedIds.isEmpty()) {
            ToastUtils.showToast(R.string.select_something)
            return
        }
        // When offline, the dialog's Callback gets notifyUploaded and then notifyProgress with
        // code 8, for the current user and an empty path. The sheet's own uploadCallback is not
        // called, so sending and the views are left unchanged.
        if (!NetworkUtils.checkNetwork(dialog.context, false)) {
            ToastUtils.showToast(R.string.network_error)
            val uid = AccountStore.getCurrentUid()
            val callback = dialog.callback
            callback.notifyUploaded(uid, "")
            callback.notifyProgress(8, uid, "")
            return
        }
        val uploadCallback = dialog.uploadCallback
        val ids = adapter.getSelectedIdsString()
        // The sending check comes after this line, so the selection is saved even when a send is
        // already running. The second argument is true only when no friend was given.
        SendPrefs.saveLastIds(ids, dialog.friend == null)
        val sending = dialog.sending
        // A tap during a running send stops here without starting a second upload.
        if (sending.get()) return
        val filePath = dialog.filePath
        if (filePath == null) {
            sending.set(false)
            AndroidUtils.logWarning(dialog.binding, "onCreate: ")
            return
        }
        sending.set(true)
        val uid = AccountStore.getCurrentUid()
        try {
            uploadCallback.clearAll()
            // Only the "picpat" source passes the current millisecond time as a string; every
            // other source passes null.
            val timestamp = if (dialog.source == "picpat") {
                System.currentTimeMillis().toString()
            } else {
                null
            }
            startFileUpload(
                filePath,
                uid,
                1,
                null,
                timestamp,
                dialog.uploadCallback,
            )
        } catch (e: Exception) {
            // The reported failure uses the dialog's filePath, which is known to be non-null at
            // this point.
            AndroidUtils.reportThrowable(dialog, e)
            uploadCallback.notifyProgress(1, uid, filePath)
        }
    }
}
