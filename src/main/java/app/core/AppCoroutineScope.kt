/*
 * Process-wide coroutine scope whose context is the immediate main dispatcher combined with the
 * element returned by ShareHelper.newDefaultSession().
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object AppCoroutineScope : CoroutineScope {
    private val scope = Dispatchers.Main.immediate + ShareHelper.newDefaultSession()
    override val coroutineContext: CoroutineContext
        get() = scope
}
