package coroutines

import dispatch.CoroutineContextHolder
import dispatch.SharedDispatcher

/**
 * Both fields are set once, on first access; the dispatcher is taken only after the flag read
 * below.
 */
object Dispatchers{
    @JvmField
    val holder = CoroutineContextHolder.instance
    @JvmField
    val dispatcher: SharedDispatcher

    init {
        // Reading the value makes sure its class is initialized before the dispatcher is taken.
        CoroutineConfig.flags
        dispatcher = SharedDispatcher.instance
    }
}
