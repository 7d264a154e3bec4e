/*
 * Timer tick that reports the elapsed time to every listener, newest first, and then advances that
 * time by the wall-clock gap since the previous tick.
 */
package audio.recorder

import kotlin.jvm.internal.AndroidUtils
import java.util.TimerTask

class RecordingTimerTask(
    private val recorder: RecorderEngine
) : TimerTask() {

    override fun run() {
        try {
            val elapsed = recorder.elapsedMillis

            val callbacks = recorder.callbacks
            for (i in callbacks.size - 1 downTo 0) callbacks[i].onProgress(elapsed)
        } catch (e: IllegalStateException) {
            AndroidUtils.logWarning(this, "scheduleRecordingTimeUpdate")
        }

        val now = System.currentTimeMillis()
        val idle = recorder
        // Each tick reports the total from the previous tick: the tick at about 54 ms reports
        // about 27.
        idle.elapsedMillis += now - idle.lastTickTime
        idle.lastTickTime = now
    }
}
