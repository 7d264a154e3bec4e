package coroutines

/**
 * Shared no-op handle: dispose does nothing and childCancelled returns false.
 */
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun childCancelled(e: Throwable): Boolean {
        return false
    }

    override fun dispose() {
    }

    override fun getParent(): LaunchedJob? {
        return null
    }

    override fun toString(): String {
        return "NonDisposableHandle"
    }
}
