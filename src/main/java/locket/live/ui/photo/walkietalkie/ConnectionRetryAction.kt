/*
 * Runs as a no-argument retry callback. Offline, it reports progress code 8 for the current user's
 * recording path and shows a no-network toast. Online, it restarts the upload and sets the button
 * to sending.
 */
package locket.live.ui.photo.walkietalkie

import app.core.NetworkUtils
import app.core.showToast
import account.AccountStore
import app.walkietalkie.WalkieTalkieRecordButton
import locket.live.R

internal class ConnectionRetryAction(
    private val activity: WalkieTalkieActivity,
    private val onRetry: WalkieTalkieRecordButton
) : () -> Unit {

    override fun invoke() {
        if (!NetworkUtils.checkNetwork(activity, false)) {
            activity.uploadCallback.notifyProgress(
                8,
                AccountStore.getCurrentUid(),
                activity.recordFile?.absolutePath.orEmpty()
            )
            showToast(R.string.no_network, 0)
        } else {
            WalkieTalkieActivity.uploadRecording(activity)
            onRetry.startSending()
        }
    }
}
