/*
 * Ignores the uid and both lists, and reports a non-fatal error with no exception to the given
 * StateListener.
 */
package locket.live.ui.history.sharevideo

import audio.listener.StateListener

class ShareFailureNotifier(
    private val callback: StateListener,
) : (Int, List<Any?>, List<Any?>) -> Unit {
    override fun invoke(
        uid: Int,
        serverList: List<Any?>,
        failedList: List<Any?>,
    ) {
        callback.notifyError(null, fatal = false)
    }
}
