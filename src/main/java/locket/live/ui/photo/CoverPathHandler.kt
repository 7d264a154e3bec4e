/*
 * Resets the activity's cover listener, then starts uploading the cover file at the given path and
 * reports progress to that same listener.
 */
package locket.live.ui.photo

import app.upload.startFileUpload

class CoverPathHandler(
    private val activity: VideoSendActivity,
    private val first: String,
    private val second: String
) :
    (String) -> Unit {
    override fun invoke(coverPath: String) {
        activity.coverListener.reset()
        startFileUpload(coverPath, first, 2, second, null, activity.coverListener)
    }
}
