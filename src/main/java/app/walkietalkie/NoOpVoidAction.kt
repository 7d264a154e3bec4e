/*
 * Zero-argument action with an empty body, behaving exactly like NoOpUnitAction.
 */
package app.walkietalkie

object NoOpVoidAction : () -> Unit {
    override fun invoke() {
        // Default no-op
    }
}
