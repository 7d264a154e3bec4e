/*
 * Saves a video with MediaFiles.saveVideoPreQ and reports to the StateListener: notifyDone after
 * the save returns, notifyError(e, true) if any Exception is thrown.
 */
package locket.live.ui.photo

import app.core.MediaFiles
import audio.listener.StateListener

class FileSaveRunnable(
    path: String,
    name: String,
    callback: StateListener
) : java.lang.Runnable {

    private val path: String = path
    private val name: String = name
    private val callback: StateListener = callback

    override fun run() {
        try {
            MediaFiles.saveVideoPreQ(path, name)
            callback.notifyDone()
        } catch (e: Exception) {
            callback.notifyError(e, true)
        }
    }
}
