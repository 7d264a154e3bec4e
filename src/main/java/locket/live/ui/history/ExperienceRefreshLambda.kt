/*
 * Ignores all of its arguments and calls notifyError on the callback with a null exception and a
 * non-fatal flag.
 */
package locket.live.ui.history

import audio.listener.StateListener

class ExperienceRefreshLambda(private val callback: StateListener) :
    Function3<Int, List<*>, List<*>, kotlin.Unit> {
    override fun invoke(position: Int, data: List<*>, items: List<*>) {
        callback.notifyError(null, false)
    }
}
