/*
 * Adapts a no-argument callback to a three-argument listener, ignoring every argument.
 */
package app.core

class CallbackLambda(private val onDone: Function0<Unit>) : Function3<Int, List<*>, Boolean, Unit> {
    override fun invoke(position: Int, list: List<*>, triggerReload: Boolean) {
        onDone.invoke()
    }
}
