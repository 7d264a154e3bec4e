/*
 * Turns recorder lifecycle events into engine state and listener calls. A start resets the elapsed
 * time and launches a periodic timer task. A save or discard stops the timer and hands the clip to
 * the worker thread. An error stops the timer and notifies listeners directly.
 */
package audio.recorder

import androidx.browser.trusted.TwoArgDispatchRunnable
import kotlin.jvm.internal.AndroidUtils
import java.io.File
import java.util.Timer

class RecordingCallbacks(
    private val recorder: RecorderEngine
) : RecorderCallback {

    override fun onStarted(output: File) {
        recorder.elapsedMillis = 0L
        // Baseline for the first tick; each RecordingTimerTask run adds the gap since this time.
        recorder.lastTickTime = System.currentTimeMillis()

        // Runs at once, then every 27 ms, on the Timer's own thread rather than the caller's.
        recorder.timer = Timer().apply {
            schedule(
                RecordingTimerTask(recorder),
                0,
                27
            )
        }

        // Listeners are notified starting from the most recently added one
        val callbacks = recorder.callbacks
        for (i in callbacks.size - 1 downTo 0) callbacks[i].onStart()
    }

    override fun onSaved(recording: Recording) {
        recorder.resetTimer()

        // Delivery of the saved clip happens on the worker thread, after the timer is stopped.
        recorder.worker.postRunnable(0L, TwoArgDispatchRunnable(5, recorder, recording))
    }

    override fun onDiscarded(recording: Recording) {
        recorder.resetTimer()

        recorder.worker.postRunnable(0L, DiscardedRecordingTask(recorder, recording))
    }

    override fun onError(exception: Exception) {
        AndroidUtils.logWarning(this, "onError")
        recorder.resetTimer()

        val callbacks = recorder.callbacks
        // Unlike save and discard, errors reach listeners on the thread that reported them.
        for (i in callbacks.size - 1 downTo 0) callbacks[i].onError()
    }

    override fun onIdle() {
    }
}
