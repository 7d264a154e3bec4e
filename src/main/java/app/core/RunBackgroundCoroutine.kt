package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun runBackground(runnable: Runnable) {
    // The IO dispatcher is given, so this runs off AppCoroutineScope's own context, unlike
    // runOnMainThread.
    AppCoroutineScope.launch(Dispatchers.IO) { runnable.run() }
}
