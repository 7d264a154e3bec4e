/*
 * Singleton zero-argument function whose invoke does nothing, usable as a default callback.
 */
package app.walkietalkie

object NoOpFunction0 : () -> Unit {
    override fun invoke() {
    }
}
