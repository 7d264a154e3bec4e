/*
 * Mirrors recorder events onto the test activity's views. Start and stop toggle the progress view,
 * progress writes the duration into its text, and a finished recording restores the start button.
 * Every view change goes through runOnMainThread, whichever thread invokes the callback, and
 * errors are only logged at level 4.
 */
package locket.live.ui.audio

import android.view.View
import java.io.File
import kotlin.jvm.internal.AndroidUtils
import locket.live.databinding.ActivityRecordTestBinding
import audio.recorder.RecordListener
import audio.recorder.Recording
import app.core.runOnMainThread

class RecordingCallbacks(private val activity: RecordTestActivity) : RecordListener {

    override fun onError() {
        AndroidUtils.logWithLevel("RecordTestActivity", "onError: ", 4)
    }

    override fun onStart() {
        runOnMainThread {
            (activity.binding as ActivityRecordTestBinding).customProgressView.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        runOnMainThread {
            (activity.binding as ActivityRecordTestBinding).customProgressView.visibility = View.GONE
        }
    }

    override fun onProgress(duration: Long) {
        runOnMainThread {
            (activity.binding as ActivityRecordTestBinding).customProgressView.text = duration.toString()
        }
    }

    override fun onRecorded(outputFile: File, recording: Recording) {
        runOnMainThread {
            (activity.binding as ActivityRecordTestBinding).startButton.visibility = View.VISIBLE
            (activity.binding as ActivityRecordTestBinding).stopButton.visibility = View.GONE
        }
    }
}
