/*
 * Gives a value on demand; DeferredValue handlers receive one.
 */
package deferred

fun interface DeferredProvider<T> {
    fun get(): T
}
