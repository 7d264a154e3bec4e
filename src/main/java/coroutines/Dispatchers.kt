package coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both fields are set once, on first access.
 */
object Dispatchers{
    @JvmField
    val holder: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
    @JvmField
    val dispatcher: CoroutineDispatcher

    init {
        dispatcher = kotlinx.coroutines.Dispatchers.IO
    }
}
