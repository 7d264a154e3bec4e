/*
 * Recorder callbacks for one press. At start they reset the activity's recorded duration, then
 * copy the elapsed time and the output file onto the activity on the main thread. On stop they
 * post ShowFunctionsTask, and on error they show a toast and cancel the button.
 */
package app.walkietalkie

import app.core.runOnMainThread
import app.core.showToast
import audio.recorder.RecordListener
import audio.recorder.Recording
import java.io.File
import locket.live.R
import locket.live.ui.photo.walkietalkie.WalkieTalkieActivity

class WalkieRecordListener(
    private val activity: WalkieTalkieActivity,
    private val host: WalkieTalkieRecordButton
) : RecordListener {
    override fun onStart() {
        // This is set on the calling thread, unlike onProgress, which posts to the main thread.
        activity.recordDuration = 0L
    }

    override fun onStop() {
        runOnMainThread(ShowFunctionsTask(activity, 1))
    }

    override fun onProgress(elapsedMs: Long) {
        runOnMainThread { activity.recordDuration = elapsedMs }
    }

    override fun onRecorded(file: File, recording: Recording) {
        runOnMainThread {
            activity.recordFile = file
            // A cancelled or too-short press stops the recorder too; only a release that sends uploads.
            if (host.sendingFlag.get()) WalkieTalkieActivity.uploadRecording(activity)
        }
    }

    /**
     * Unlike the other callbacks, this runs the toast and the cancel listener on the calling
     * thread.
     */
    override fun onError() {
        showToast(
            R.string.recording_failed,
            0
        )
        host.cancelRecordListener.invoke()
    }
}
