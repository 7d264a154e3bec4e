/*
 * Ignores all three arguments; ApplyAccessBlock installs it as the granted callback.
 */
package app.walkietalkie

object NoOpListCallback : (Int, List<*>, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: List<*>, p3: Boolean) {
        // Default no-op
    }
}
