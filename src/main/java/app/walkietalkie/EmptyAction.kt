/*
 * Shared no-argument callback that does nothing, used as a default listener.
 */
package app.walkietalkie

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
