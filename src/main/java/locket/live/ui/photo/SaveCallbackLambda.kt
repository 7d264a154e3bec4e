/*
 * Works as a three-argument callback that ignores its arguments and uses runIO to run a
 * DispatchRunnable built from the stored name, caption and listener.
 */
package locket.live.ui.photo

import audio.listener.StateListener
import app.runner.DispatchRunnable
import app.core.runIO

class SaveCallbackLambda(private val name: String, private val caption: String, private val callback: StateListener) : Function3<Int, List<String>, Boolean, Unit> {

    override fun invoke(p1: Int, list: List<String>, p3: Boolean) {
        runIO(DispatchRunnable(name, caption, callback))
    }
}
