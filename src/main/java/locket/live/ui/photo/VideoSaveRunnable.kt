/*
 * Saves a video to the gallery through MediaFiles.saveVideoToGallery, using the activity as
 * context and video/mp4 as MIME type. It then calls notifyDone; any Exception goes to
 * notifyError(e, true) instead.
 */
package locket.live.ui.photo

import app.core.MediaFiles
import audio.listener.StateListener

class VideoSaveRunnable : java.lang.Runnable {
    /**
     * Held strongly until run has finished.
     */
    private val activity: VideoSendActivity
    private val path: String
    private val name: String
    private val callback: StateListener

    constructor(
        activity: VideoSendActivity,
        path: String,
        name: String,
        callback: StateListener
    ) {
        this.activity = activity
        this.path = path
        this.name = name
        this.callback = callback
    }

    override fun run() {
        try {
            MediaFiles.saveVideoToGallery(
                activity,
                path,
                name,
                "video/mp4"
            )
            callback.notifyDone()
        } catch (e: Exception) {
            callback.notifyError(e, true)
        }
    }
}
