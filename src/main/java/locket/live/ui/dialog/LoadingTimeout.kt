package locket.live.ui.dialog

/**
 * Closes and forgets the manager's loading dialog when shortening takes too long.
 */
class LoadingTimeout(private val manager: LoadingDialogManager) : Runnable {
    override fun run() {
        manager.dialog?.let { if (it.isShowing) it.dismiss() }
        manager.dialog = null
    }
}
