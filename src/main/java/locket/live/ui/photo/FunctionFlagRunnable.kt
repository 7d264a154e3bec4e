package locket.live.ui.photo

/**
 * Posted when the function-flag update returns: the intro leaves its loading state, and the
 * let's-go action runs only when the server took the update.
 */
class FunctionFlagRunnable(
    private val intro: WalkieTalkieIntroView,
    private val success: Boolean,
    private val onDone: () -> Unit
) : Runnable {
    override fun run() {
        intro.stopLoading()
        if (success) onDone()
    }
}
