package deferred

/**
 * A value that may become available later; its handler is called with a provider once it is.
 */
interface DeferredValue<T> {
    fun interface Handler<T> {
        fun onAvailable(provider: DeferredProvider<T>)
    }
}
