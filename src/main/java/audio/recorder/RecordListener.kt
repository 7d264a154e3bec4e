package audio.recorder

import java.io.File

/**
 * What RecorderEngine tells the screens; listeners are called from last added to first.
 */
interface RecordListener {
    fun onStart()
    fun onStop()
    fun onProgress(elapsed: Long)
    fun onRecorded(file: File, recording: Recording)
    fun onError()
}
