package threadlocal

/**
 * Each of the four slots keeps a separate value per thread.
 */
object ThreadLocalHolder {
    const val initialValue = 0

    // Four thread-local slots, created when the class is loaded
    private val threadLocals: Array<ThreadLocal<Any?>> = Array(4) { ThreadLocal<Any?>() }
}
