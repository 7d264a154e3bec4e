package audio.recorder

import android.content.Context
import locket.live.ui.audio.AudioEngine

/**
 * Runs on the recording thread: registers the listener, then starts the host on fileName.
 */
class RecordingStartTask(
    private val engine: AudioEngine,
    private val listener: RecordListener,
    private val context: Context,
    private val fileName: String
) : Runnable {
    override fun run() {
        engine.recorder.callbacks.add(listener)
        engine.recorder.controller.start(context, fileName)
    }
}
