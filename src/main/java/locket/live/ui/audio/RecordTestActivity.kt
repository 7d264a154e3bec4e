/*
 * Test screen that records to one audio file and plays it back. Start hides itself, shows stop,
 * and starts the engine with callbacks bound to this activity. Stop asks the engine to stop, plays
 * the same file and swaps the buttons back. Cancel only clears the progress text. The output path
 * is fixed for each activity instance, so every recording in it reuses that path.
 */
package locket.live.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.core.MediaFiles
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityRecordTestBinding
import talkie.audio.AudioPlayer

class RecordTestActivity : LocketBaseActivity<ViewBinding>() {
    companion object {
        const val RECORD_ID = 0
    }

    val audioEngine: AudioEngine = AudioEngine(lifecycle)

    private val recordingController = AudioPlayer()

    val outputFile = MediaFiles.newAudioPath()

    override fun createBinding(): ViewBinding {
        return ActivityRecordTestBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as ActivityRecordTestBinding).startButton.visibility = View.GONE

        (binding as ActivityRecordTestBinding).stopButton.setOnClickListener {
            audioEngine.stopRecording()

            recordingController.playNow(outputFile)
            (binding as ActivityRecordTestBinding).startButton.visibility = View.VISIBLE
            (binding as ActivityRecordTestBinding).stopButton.visibility = View.GONE
        }

        (binding as ActivityRecordTestBinding).btnCancel.setOnClickListener {
            (binding as ActivityRecordTestBinding).customProgressView.text = ""
        }

        (binding as ActivityRecordTestBinding).startButton.setOnClickListener {
            audioEngine.startRecording(this, outputFile, RecordingCallbacks(this@RecordTestActivity))
            (binding as ActivityRecordTestBinding).startButton.visibility = View.GONE
            (binding as ActivityRecordTestBinding).stopButton.visibility = View.VISIBLE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only playback is stopped here; the engine tears down the recorder through its own
        // lifecycle observer.
        recordingController.stopPlayback()
    }
}
