package locket.live.ui.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import audio.recorder.RecorderCallback
import audio.recorder.RecorderController
import audio.recorder.Recording
import java.io.File

/**
 * Records the microphone to an AAC (.m4a) file with MediaRecorder and reports to recorderCallback.
 */
class RecorderHost : RecorderController {
    companion object {
        @Volatile
        var instance: RecorderHost? = null
    }

    var recorderCallback: RecorderCallback? = null
    private var mediaRecorder: MediaRecorder? = null
    private var output: File? = null
    @Volatile
    private var recording = false

    override fun start(context: Context, output: String) {
        if (recording) return
        val file = File(output)
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        try {
            file.parentFile?.mkdirs()
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.release()
            recorderCallback?.onError(e)
            return
        }
        mediaRecorder = recorder
        this.output = file
        recording = true
        recorderCallback?.onStarted(file)
    }

    /**
     * A clip too short to hold data makes MediaRecorder.stop throw; it is then deleted and
     * discarded.
     */
    override fun stop() {
        val recorder = mediaRecorder ?: return
        val file = output ?: return
        recording = false
        val saved = try {
            recorder.stop()
            true
        } catch (e: RuntimeException) {
            false
        }
        release()
        val clip = Recording(file.name, file.absolutePath)
        if (saved) {
            recorderCallback?.onSaved(clip)
        } else {
            file.delete()
            recorderCallback?.onDiscarded(clip)
        }
        recorderCallback?.onIdle()
    }

    override fun pause() {
        if (recording) mediaRecorder?.pause()
    }

    override fun release() {
        recording = false
        mediaRecorder?.release()
        mediaRecorder = null
    }

    override fun isRecording(): Boolean = recording
}
