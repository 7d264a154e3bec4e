/*
 * Zero-argument action whose invocation does nothing and returns Unit.
 */
package app.walkietalkie

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
        // Default no-op
    }
}
