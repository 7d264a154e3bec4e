/*
 * Adapts a three-argument callback to a StateListener, always calling notifyError with no
 * exception and false, whatever arguments arrive.
 */
package locket.live.ui.history

import audio.listener.StateListener

class CallbackLambda(private val photoSaveCallback: StateListener) : (Int, MutableList<String>, MutableList<String>) -> Unit {

    override fun invoke(index: Int, grantedPermissions: MutableList<String>, deniedPermissions: MutableList<String>) {
        photoSaveCallback.notifyError(null, false)
    }
}
