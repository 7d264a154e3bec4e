/*
 * Controls a recorder: start into an output path, stop, pause, release, query.
 */
package audio.recorder

import android.content.Context

interface RecorderController {
    fun start(context: Context, output: String)
    fun stop()
    fun pause()
    fun release()
    fun isRecording(): Boolean
}
