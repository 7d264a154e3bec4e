/*
 * Launches Runnables on AppCoroutineScope: runIO on the IO dispatcher, and runOnMainThread on the
 * scope's own context, optionally after a delay.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun runIO(runnable: Runnable) {
    AppCoroutineScope.launch(Dispatchers.IO) { runnable.run() }
}

fun runOnMainThread(runnable: Runnable) {
    AppCoroutineScope.launch { runnable.run() }
}

fun runOnMainThread(delayMillis: Long, runnable: Runnable) {
    AppCoroutineScope.launch {
        // delay suspends only this coroutine, not the thread.
        delay(delayMillis)
        runnable.run()
    }
}
