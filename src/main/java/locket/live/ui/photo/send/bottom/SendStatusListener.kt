/*
 * Forwards upload events to the dialog's callback and mirrors them in the sheet. notifyUploaded
 * sets isSending, disables groupOther, and shows a spinning close icon and the sending title.
 * notifyStarted stops the spinner and restores the back icon and recipients title. notifyProgress
 * clears isSending, re-enables the group, refreshes the summary and shows a failure toast.
 */
package locket.live.ui.photo.send.bottom

import app.core.ToastUtils
import locket.live.R

import app.upload.UploadCallback
import app.core.setGroupEnabled

class SendStatusListener(val dialog: BottomNoteSendToDialog) : UploadCallback {
    override fun notifyUploaded(uid: String, id: String) {
        dialog.run {
            isSending.set(true)
            binding.run {
                setGroupEnabled(groupOther, false)
                callback.notifyUploaded(uid, id)
                iconThree.setImageResource(R.drawable.vector_icon_close)
                iconThree.startAnimation(rotateAnimation)
                titleText.setText(R.string.text_sending)
            }
        }
    }

    override fun notifyError(code: Int, uid: String, id: String) {
        // Leaves isSending set, so taps stay blocked until notifyProgress clears it.
        dialog.isSending.set(true)
        dialog.callback.notifyError(code, uid, id)
    }

    override fun notifyStarted(uid: String, id: String, extra: String) {
        dialog.run {
            callback.notifyStarted(uid, id, extra)
            rotateAnimation.cancel()
            binding.run {
                setGroupEnabled(groupOther, true)
                iconThree.setImageResource(R.drawable.back)
                titleText.setText(R.string.title_recipients)
            }
        }
    }

    override fun clearAll() {
        dialog.callback.clearAll()
    }

    override fun notifyProgress(code: Int, uid: String, id: String) {
        dialog.run {
            // Clearing the flag lets runIfNotSending accept taps and cancel again.
            isSending.set(false)
            callback.notifyProgress(code, uid, id)
            rotateAnimation.cancel()
            setGroupEnabled(binding.groupOther, true)
            updateSummary()
        }
        ToastUtils.showToast(R.string.failed)
    }
}
