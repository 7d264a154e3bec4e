/*
 * Lifecycle events a recorder reports: idle, started, saved, discarded, error.
 */
package audio.recorder

import java.io.File

interface RecorderCallback {
    fun onIdle()
    fun onStarted(output: File)
    fun onSaved(recording: Recording)
    fun onDiscarded(recording: Recording)
    fun onError(exception: Exception)
}
