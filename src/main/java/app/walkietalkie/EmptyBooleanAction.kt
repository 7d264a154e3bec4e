/*
 * Shared callback taking a Boolean that ignores it and does nothing.
 */
package app.walkietalkie

object EmptyBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
