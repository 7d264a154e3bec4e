/*
 * Reacts to photo upload events for a PhotoSendBottom by updating its sending flag and views and
 * forwarding each event to the sheet's Callback. notifyUploaded puts the sheet into its busy
 * state: sending is set, the other controls are disabled and the loading icon starts spinning.
 * notifyStarted stops the spinner and shows the "sending to" state. notifyProgress is the failure
 * path: it clears sending, restores the selection view and shows a failure toast.
 */
package locket.live.ui.photo.send.bottom

import app.core.ToastUtils
import locket.live.R
import app.upload.UploadCallback
import app.core.setGroupEnabled

class PhotoUploadCallback(private val dialog: PhotoSendBottom) : UploadCallback {
    override fun notifyProgress(
        code: Int,
        userId: String,
        filePath: String,
    ) {
        // Clearing sending first lets runIfNotSending accept taps again.
        dialog.sending.set(false)
        dialog.callback.notifyProgress(code, userId, filePath)
        dialog.rotateAnimation.cancel()
        setGroupEnabled(dialog.binding.groupOther, true)
        // refreshView restores the title and filter icon that notifyUploaded replaced.
        dialog.refreshView()
        ToastUtils.showToast(R.string.sending_failed)
    }

    override fun notifyError(
        code: Int,
        userId: String,
        filePath: String,
    ) {
        dialog.sending.set(true)
        dialog.callback.notifyError(code, userId, filePath)
    }

    override fun notifyUploaded(
        userId: String,
        filePath: String,
    ) {
        dialog.sending.set(true)
        // The other controls are disabled while the spinner runs, and they are re-enabled in
        // notifyStarted or notifyProgress.
        setGroupEnabled(dialog.binding.groupOther, false)
        dialog.callback.notifyUploaded(userId, filePath)
        dialog.binding.iconThree.setImageResource(R.drawable.ic_loading)
        dialog.binding.iconThree.startAnimation(dialog.rotateAnimation)
        dialog.binding.titleText.setText(R.string.sending)
    }

    override fun notifyStarted(
        userId: String,
        filePath: String,
        token: String,
    ) {
        dialog.callback.notifyStarted(userId, filePath, token)
        dialog.rotateAnimation.cancel()
        setGroupEnabled(dialog.binding.groupOther, true)
        dialog.binding.iconThree.setImageResource(R.drawable.ic_clear)
        dialog.binding.titleText.setText(R.string.sending_to)
    }

    override fun clearAll() {
        dialog.callback.clearAll()
    }
}
