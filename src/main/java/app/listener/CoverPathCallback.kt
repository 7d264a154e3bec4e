/*
 * Once a cover path arrives, it clears the video sheet's upload callback and starts uploading that
 * file through it.
 */
package app.listener

import app.upload.startFileUpload
import locket.live.ui.photo.send.bottom.VideoSendBottom

class CoverPathCallback(
    private val tag: VideoSendBottom,
    private val owner: String,
    private val source: String
) : (String) -> Unit {
    override fun invoke(coverPath: String) {
        // Clearing first keeps state left over from an earlier upload out of this one.
        tag.uploadCallback.clearAll()
        startFileUpload(coverPath, owner, 2, source, null, tag.uploadCallback)
    }
}
