package app.walkietalkie

import androidx.camera.core.impl.m_2
import androidx.camera.core.impl.n_2
import app.core.runOnMainThread
import app.core.showToast
import audio.recorder.RecordListener
import audio.recorder.Recording
import java.io.File
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

/**
 * Forwards recorder events to the activity; stop, progress and finish are posted through
 * runOnMainThread.
 */
class WalkieRecordListener(
    private val activity: WalkieTalkieActivity,
    private val host: WalkieTalkieRecordButton
) : RecordListener {
    override fun onRecordStart() {
        // Reset so a previous recording's duration does not carry over.
        activity.recordDuration = 0L
    }

    override fun onRecordStop() {
        runOnMainThread(ShowFunctionsTask(activity, 1))
    }

    override fun onRecordProgress(elapsedMs: Long) {
        runOnMainThread(
            n_2(
                activity,
                elapsedMs,
                host
            )
        )
    }

    override fun onRecordFinished(file: File, recording: Recording?) {
        runOnMainThread(
            m_2(
                10,
                activity,
                file
            )
        )
    }

    /**
     * Unlike the other callbacks, this path does not post through runOnMainThread.
     */
    override fun onRecordError() {
        showToast(
            R.string.recording_failed,
            0
        )
        host.cancelRecordListener.invoke()
    }
}
