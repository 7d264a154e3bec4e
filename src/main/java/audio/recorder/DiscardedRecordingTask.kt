package audio.recorder

/**
 * Runs on the worker thread when the host discarded a clip: no file exists, so the listeners,
 * last added first, get onError.
 */
class DiscardedRecordingTask(private val recorder: RecorderEngine, private val recording: Recording) : Runnable {
    override fun run() {
        val callbacks = recorder.callbacks
        for (i in callbacks.size - 1 downTo 0) callbacks[i].onError()
    }
}
