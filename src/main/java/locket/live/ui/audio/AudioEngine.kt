/*
 * Owns a recorder built on a shared singleton host and two looper threads: one is handed to the
 * recorder, and the other runs stop requests. The engine ties their cleanup to the given
 * lifecycle. Starting requests music-stream audio focus and runs the start action only if that
 * focus is granted. Stopping is posted to the recording thread instead of running on the caller.
 * When the lifecycle is destroyed, recording stops, the recorder's controller is released and its
 * callbacks are cleared, and each thread has its pending work cleared before its looper quits.
 */
package locket.live.ui.audio

import android.Manifest
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import locket.live.base.LocketBaseActivity
import audio.recorder.AudioServices
import audio.recorder.LooperThread
import audio.recorder.RecordListener
import audio.recorder.RecorderEngine
import audio.recorder.StartRecordingAction

class AudioEngine(lifecycle: Lifecycle) {

    /**
     * The property initializers below run after this block, so the observer must not touch them
     * while it registers; only onDestroy reads them, once the event fires later.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                recorder.stopRecording()
                recorder.controller.release()
                recorder.callbacks.clear()
                loadingHandler.clearPending()
                loadingHandler.handler?.looper?.quit()
                recordingHandler.clearPending()
                recordingHandler.handler?.looper?.quit()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)

            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)

            }
        })
    }

    private val loadingHandler = LooperThread("LoadingTask")

    val recordingHandler = LooperThread("RecordingTask")

    // Lazily creates the shared host with double-checked locking
    val recorder = RecorderEngine(
        host = RecorderHost.instance ?: synchronized(RecorderHost) {
            // The second null check inside the lock stops two engines that are created at the same
            // time from each making a host.
            RecorderHost.instance ?: RecorderHost().also { RecorderHost.instance = it }
        },
        looperThread = loadingHandler
    )

    fun stopRecording() {
        // The delay is zero, but the stop runs on the recording thread, so this returns before the
        // recording has actually stopped.
        recordingHandler.postRunnable(0L) { recorder.stopRecording() }
    }

    fun isRecording(): Boolean {
        return recorder.controller.isRecording()
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    fun startRecording(
        context: LocketBaseActivity<*>, outputFile: String, recordingCallbacks: RecordListener
    ) {
        val startAction = StartRecordingAction(this, recordingCallbacks, context, outputFile)
        val focusChangeListener = AudioServices.focusListener
        val audioManager = AudioServices.audioManager
        // Recording starts only once audio focus is granted
        val focusResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .setAudioAttributes(
                        AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
                    )
                    .build()
            )
        } else {
            audioManager.requestAudioFocus(
                focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
            )
        }
        // Any other result leaves recording unstarted, and recordingCallbacks is never invoked.
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startAction()
        }
    }
}
