/*
 * Returns a three-argument callback that ignores all its arguments and notifies the listener of an
 * error.
 */
package locket.live.ui.photo

import audio.listener.StateListener

fun SelectionCallbackLambda(callback: StateListener): (Int, List<*>, List<*>) -> Unit {
    return { _, _, _ -> callback.notifyError(null, false) }
}
