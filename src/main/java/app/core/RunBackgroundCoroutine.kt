package app.core

import kotlinx.coroutines.launch

fun runBackground(runnable: Runnable) {
    // No dispatcher is given, so this runs in AppCoroutineScope's own context, the same as
    // runOnMainThread.
    AppCoroutineScope.launch { runnable.run() }
}
