/*
 * Function object that, when invoked, queues a RecordingStartTask on the engine's recording thread
 * with no delay, so the start never runs on the caller's thread.
 */
package audio.recorder

import android.content.Context
import locket.live.base.LocketBaseActivity
import locket.live.ui.audio.AudioEngine

class StartRecordingAction(
    private val engine: AudioEngine,
    private val listener: RecordListener,
    activity: LocketBaseActivity<*>,
    private val fileName: String
) : (() -> Unit) {
    private val context: Context = activity

    override fun invoke() {
        engine.recordingHandler.postRunnable(0L, RecordingStartTask(engine, listener, context, fileName))
    }
}
