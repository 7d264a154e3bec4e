/*
 * Handles the send tap. With no recipient it shows a toast and stops. When the network check
 * fails, it reports notifyUploaded and notifyProgress code 8 to the host with an empty id.
 * Otherwise it saves the selected ids through SendPrefs and asks for the note id. Unless a send is
 * already running, it sets isSending and starts the upload with SendStatusListener as the
 * callback. If starting the upload throws, progress code 1 goes through that listener, which
 * clears isSending.
 */
package locket.live.ui.photo.send.bottom

import account.AccountStore

import app.core.ToastUtils

import locket.live.R

import app.send.SendPrefs

import app.upload.startFileUpload
import app.core.NetworkUtils
import kotlin.jvm.internal.AndroidUtils

class SendNoteAction(val dialog: BottomNoteSendToDialog) : () -> Unit {
    override fun invoke() {
        if (dialog.adapter.selectedIds.isEmpty()) {
            ToastUtils.showToast(R.string.no_recipient)
            return
        }
        // 检查网络状态
        if (!NetworkUtils.checkNetwork(dialog.context, false)) {
            ToastUtils.showToast(R.string.network_error)
            // 显示网络错误
            val uid = AccountStore.getCurrentUid()
            dialog.callback.notifyUploaded(uid, "")
            dialog.callback.notifyProgress(8, uid, "")
            return
        }
        dialog.run {
            val sendListener = listener
            val ids = adapter.getSelectedIdsString()
            // Ids are saved even when the send stops below.
            SendPrefs.saveLastIds(ids, initialFriend == null)
            val noteId = noteIdProvider()
            // This check runs after the save, so a repeated tap stores ids without starting a
            // second upload.
            if (isSending.get()) return
            // A missing note id leaves isSending false and only logs.
            if (noteId == null) {
                isSending.set(false)
                AndroidUtils.logVerbose(binding, "onCreate: ")
            } else {
                isSending.set(true)
                val uid = AccountStore.getCurrentUid()
                try {
                    sendListener.clearAll()
                    startFileUpload(
                        noteId, uid, 3, null,
                        if (sourceType == "picpat") System.currentTimeMillis()
                            .toString() else null,
                        sendListener
                    )
                } catch (e: Exception) {
                    AndroidUtils.reportThrowable(this, e)
                    sendListener.notifyProgress(1, uid, noteId)
                }
            }
        }
    }
}
