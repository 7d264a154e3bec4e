/*
 * A shared no-argument callback that does nothing, for wherever a Function0 is required.
 */
package app.core

object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
