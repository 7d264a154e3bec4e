/*
 * Saves the file at photoPath under photoKey, as a video when upload is true and as an image
 * otherwise, then reports completion to the listener.
 */
package locket.live.ui.history

import app.core.MediaFiles
import audio.listener.StateListener

class SavePhotoTask(
    private val upload: Boolean,
    private val photoPath: String,
    private val photoKey: String,
    private val photoSaveCallback: StateListener
) : Runnable {

    override fun run() {
        try {
            when (upload) {
                true -> MediaFiles.saveVideoPreQ(photoPath, photoKey)
                false -> MediaFiles.saveImageToGalleryPreQ(photoPath, photoKey)
            }
            photoSaveCallback.notifyDone()
        } catch (ex: Exception) {
            photoSaveCallback.notifyError(ex, true)
        }
    }
}
