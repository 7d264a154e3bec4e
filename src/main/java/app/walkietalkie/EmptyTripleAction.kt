/*
 * Shared callback taking an Int, a List and a Boolean that ignores all three.
 */
package app.walkietalkie

object EmptyTripleAction : (Int, List<*>, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: List<*>, p3: Boolean) {}
}
