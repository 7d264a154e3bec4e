/*
 * Links a recording host to its listeners: construction installs a RecordingCallbacks on the host,
 * and that callback drives the timer, elapsed time and listener notifications stored here, handing
 * some work to the given LooperThread.
 */
package audio.recorder

import locket.live.ui.audio.RecorderHost
import java.util.ArrayList
import java.util.Timer

class RecorderEngine(host: RecorderHost, looperThread: LooperThread) {
    val controller: RecorderController = host
    val worker: LooperThread = looperThread
    val callbacks: ArrayList<RecordListener> = arrayListOf<RecordListener>()
    var timer: Timer? = null
    var elapsedMillis: Long = 0L
    var lastTickTime: Long = 0L

    init {
        host.recorderCallback = RecordingCallbacks(this)
    }

    fun resetTimer() {
        // The timer reference stays set and elapsedMillis is kept; only lastTickTime is cleared.
        val timer = timer
        timer?.cancel()
        timer?.purge()
        lastTickTime = 0L
    }

    /**
     * Stops the host and tells the listeners; a saved clip reaches them afterwards as onRecorded.
     */
    fun stopRecording() {
        // Returns early when the host is not recording, so a repeated call notifies no one.
        if (!controller.isRecording()) return
        controller.stop()
        for (i in callbacks.size - 1 downTo 0) callbacks[i].onStop()
    }
}
