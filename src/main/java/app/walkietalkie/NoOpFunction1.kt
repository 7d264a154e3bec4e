/*
 * Singleton zero-argument function, like NoOpFunction0, whose invoke does nothing.
 */
package app.walkietalkie

object NoOpFunction1 : () -> Unit {
    override fun invoke() {
    }
}
