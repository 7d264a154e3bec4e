package locket.live.ui.photo

import app.upload.uploadCover

class CoverPathHandler(
    private val activity: VideoSendActivity,
    private val first: String,
    private val second: String
) :
    (String) -> Unit {
    override fun invoke(coverPath: String) {
        // Reset the shared listener before each upload starts.
        activity.coverListener.reset()
        uploadCover(coverPath, first, 2, second, null, activity.coverListener)
    }
}
